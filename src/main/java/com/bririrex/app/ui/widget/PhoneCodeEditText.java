/*
 * Reads the field's digits, dropping any plus sign or other characters, and checks them with
 * libphonenumber's country code lookup. An unknown code also marks the field with an error
 * message.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bririrex.app.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * The calling code of a phone number ("86" or "+86"), checked against the known codes.
 */
public class PhoneCodeEditText extends EditText {

    public PhoneCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The code's digits, with a leading "+" when withPlus. */
    public String getAreaCode(boolean withPlus) {
        // "+86 " and "86" both give "86"; an empty field gives "", or "+" with withPlus.
        String digits = getText().toString().replaceAll("[^0-9]", "");
        return withPlus ? "+" + digits : digits;
    }

    /** A calling code some region uses; an invalid one sets an error on the field. */
    public boolean isAreaCodeValid() {
        String digits = getAreaCode(false);
        // More than three digits never reaches the lookup, which also keeps parseInt within int
        // range; "ZZ" is libphonenumber's unknown region, and codes that map to non-geographic
        // entities count as invalid too.
        String region = digits.isEmpty() || digits.length() > 3 ? "ZZ"
                : PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(digits));
        boolean valid = !"ZZ".equals(region) && !PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region);
        if (!valid) {
            setError(getContext().getString(R.string.area_code_invalid));
        }
        return valid;
    }
}
