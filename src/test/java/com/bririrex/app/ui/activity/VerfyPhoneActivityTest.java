/*
 * Walks VerfyPhoneActivity through phone verification against the CloudServer from Social.cloud().
 * An invalid number is refused with a toast and leaves the send button usable. A valid number
 * makes the server send a code and starts a countdown that disables the button. The code field
 * then rejects a short code and a wrong code before accepting the sent one. Success finishes the
 * screen with RESULT_OK and stores the 86-prefixed number on the current user.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.Social.text;
import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerfyPhoneActivityTest {

    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    @Test
    public void refusesAnInvalidNumberCountsDownAfterSendingAndSubmitsTheCode() throws Exception {
        CloudServer cloud = Social.cloud();
        Social.loggedIn("hal", "Hal");
        VerfyPhoneActivity activity = Robolectric.buildActivity(VerfyPhoneActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phone);
        EditText code = (EditText) activity.findViewById(R.id.code);
        // Five digits fail the number check, so no code is sent and the button stays enabled.
        phone.setText("12345");
        activity.findViewById(R.id.send_code_button).performClick();
        assertEquals("Not a valid phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.send_code_button).isEnabled());

        phone.setText("13800138000");
        activity.findViewById(R.id.send_code_button).performClick();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.send_code_button).startsWith("Resend"));
        assertFalse(activity.findViewById(R.id.send_code_button).isEnabled());
        // The server keys sent codes by the number with the 86 prefix, the same form later stored
        // as the user's temporary contact.
        String sent = cloud.sentCode("8613800138000");

        code.setText("12");
        activity.findViewById(R.id.verify_doit).performClick();
        // Two digits are rejected locally with a field error, before any request is made.
        assertEquals("Enter the 4-digit code", code.getError().toString());
        // Picks a code that always differs from the one sent: 1111 when the sent code is 0000,
        // otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.verify_doit).performClick();
        waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(sent);
        activity.findViewById(R.id.verify_doit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("8613800138000", SdkManager.getInstance().accountService.getCurrentUser().getTemporaryContact());
    }
}
