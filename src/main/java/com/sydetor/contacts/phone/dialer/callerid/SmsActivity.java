package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The settings row "Send SMS": edits the messages offered when a call is declined with an SMS
 * (the incoming screen's reply menu reads them through replyMessages). They are kept in
 * "settings" under sms_reply_1 .. sms_reply_4; save stores the fields and closes the screen.
 */
public class SmsActivity extends Activity {
    static final String[] KEYS = {"sms_reply_1", "sms_reply_2", "sms_reply_3", "sms_reply_4"};
    static final int[] DEFAULTS = {R.string.sms_reply_1, R.string.sms_reply_2, R.string.sms_reply_3, R.string.sms_reply_4};
    EditText[] messageFields;
    SharedPreferences prefs;

    /**
     * The reply messages in their order, leaving out the ones cleared to empty.
     */
    static ArrayList<String> replyMessages(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        ArrayList<String> messages = new ArrayList<String>();
        for (int i = 0; i < KEYS.length; i++) {
            String message = prefs.getString(KEYS[i], context.getString(DEFAULTS[i]));
            if (message.trim().length() > 0) {
                messages.add(message);
            }
        }
        return messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        messageFields = new EditText[]{(EditText) findViewById(R.id.sms_reply_1), (EditText) findViewById(R.id.sms_reply_2),
                (EditText) findViewById(R.id.sms_reply_3), (EditText) findViewById(R.id.sms_reply_4)};
        for (int i = 0; i < KEYS.length; i++) {
            messageFields[i].setText(prefs.getString(KEYS[i], getString(DEFAULTS[i])));
        }
        findViewById(R.id.sms_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                for (int i = 0; i < KEYS.length; i++) {
                    editor.putString(KEYS[i], messageFields[i].getText().toString().trim());
                }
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
