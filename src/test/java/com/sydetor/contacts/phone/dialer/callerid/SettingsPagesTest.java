/*
 * Builds three small screens reached from settings directly, without going through the settings
 * page. About opens the privacy policy, which loads its text into a WebView with its own client,
 * and the About, policy and Readme pages each finish on back. The SMS screen shows the default
 * decline messages, saves non-blank edits under sms_reply_n keys and falls back to the defaults
 * where nothing is stored.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About (and the privacy policy from it), Readme and the send-SMS messages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void aboutOpensThePrivacyPolicyAndBothCloseWithBack() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.about_privacy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(Privacy_policy.class.getName(), next.getComponent().getClassName());

        Privacy_policy policy = Robolectric.buildActivity(Privacy_policy.class, next).setup().get();
        WebView web = policy.findViewById(R.id.privacy_webview);
        // The policy is loaded as data with a base URL, so the text is checked inside that data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Privacy Policy"));
        assertTrue(shadowOf(web).getWebViewClient() instanceof PrivacyWebViewClient);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());

        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void readmeClosesWithBack() {
        Readme readme = Robolectric.buildActivity(Readme.class).setup().get();
        readme.findViewById(R.id.readme_back).performClick();
        assertTrue(readme.isFinishing());
    }

    @Test
    public void smsActivityStoresTheDeclineMessages() {
        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class).setup().get();
        String[] defaults = sms.getResources().getStringArray(R.array.reply_messages);
        assertEquals(defaults[0], ((EditText) sms.findViewById(R.id.sms_reply_1)).getText().toString());
        ((EditText) sms.findViewById(R.id.sms_reply_2)).setText("Call me at 6");
        ((EditText) sms.findViewById(R.id.sms_reply_4)).setText("  ");
        // Saving also finishes the screen.
        sms.findViewById(R.id.sms_save).performClick();
        assertTrue(sms.isFinishing());

        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        assertEquals("Call me at 6", settings.getString("sms_reply_2", null));
        // The whitespace-only entry is not stored at all, so its key is absent rather than blank.
        assertFalse(settings.contains("sms_reply_4"));
        SmsActivity again = Robolectric.buildActivity(SmsActivity.class).setup().get();
        assertEquals("Call me at 6", ((EditText) again.findViewById(R.id.sms_reply_2)).getText().toString());
        // With nothing stored, the fourth field falls back to the fourth default message.
        assertEquals(defaults[3], ((EditText) again.findViewById(R.id.sms_reply_4)).getText().toString());
    }
}
