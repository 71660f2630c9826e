/*
 * Four EditTexts are filled from the stored replies, each falling back to the same position of the
 * reply_messages array. KEYS, the fields and that array are therefore indexed together, and the
 * array must hold at least four entries. Save builds one editor, writes or removes each key,
 * commits, and closes through onBackPressed so the exit animation plays.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The settings row "Send SMS": edits the messages offered when a call is declined with an SMS.
 * They are kept in "settings" under sms_reply_1 .. sms_reply_4, which the incoming screen's reply
 * menu reads, with reply_messages where none is set; save stores the fields (an emptied field
 * goes back to its default) and closes the screen.
 */
public class SmsActivity extends Activity {
    static final String[] KEYS = {"sms_reply_1", "sms_reply_2", "sms_reply_3", "sms_reply_4"};
    EditText[] messageFields;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        messageFields = new EditText[]{(EditText) findViewById(R.id.sms_reply_1), (EditText) findViewById(R.id.sms_reply_2),
                (EditText) findViewById(R.id.sms_reply_3), (EditText) findViewById(R.id.sms_reply_4)};
        // Example: if sms_reply_2 was never saved, the second field shows defaults[1].
        String[] defaults = getResources().getStringArray(R.array.reply_messages);
        for (int i = 0; i < KEYS.length; i++) {
            messageFields[i].setText(prefs.getString(KEYS[i], defaults[i]));
        }
        findViewById(R.id.sms_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                for (int i = 0; i < KEYS.length; i++) {
                    // Trimmed, so a field holding only spaces counts as empty and a saved message
                    // never keeps spaces at its edges.
                    String message = messageFields[i].getText().toString().trim();
                    if (message.length() > 0) {
                        editor.putString(KEYS[i], message);
                    } else {
                        // Removing the key, rather than storing an empty string, is what lets
                        // getString fall back to the default on the next load.
                        editor.remove(KEYS[i]);
                    }
                }
                // commit writes before returning, so the replies are stored before the screen
                // closes.
                editor.commit();
                Toast.makeText(SmsActivity.this, "Messages saved", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        });
        findViewById(R.id.sms_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
