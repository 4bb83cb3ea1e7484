package com.ddpai.common.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Stands for the phone-number checks of the outside common utility library: a replacement that
 * hands on to libphonenumber. A number without a "+" calling code is read as a Chinese one.
 */
public final class PhoneUtils {

    static final String DEFAULT_REGION = "CN";

    private PhoneUtils() {
    }

    public static boolean isValidNumber(String number) {
        if (number == null || number.trim().isEmpty()) {
            return false;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(number.trim(), DEFAULT_REGION));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
