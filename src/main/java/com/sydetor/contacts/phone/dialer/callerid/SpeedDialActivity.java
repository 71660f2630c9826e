/*
 * onCreate builds nine rows in code, one per key, each with a KeyClickListener for its digit.
 * showKey redraws one row from storage and runs after every change, so each row mirrors what is
 * stored. A key is the digit as a string: it serves as the pref key, and once parsed as the index
 * into keyRows.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Speed dial setup, opened by long-pressing # on the dialer or from settings. Each of keys 1 to 9
 * keeps a number in "speeddialpref" under the key's digit; a long press on that key in the dialer
 * loads it.
 */
public class SpeedDialActivity extends Activity {
    SharedPreferences speedDialPrefs;
    /**
     * Sized 10 so the digit itself is the index; slot 0 stays null because the keys start at 1.
     */
    TextView[] keyRows = new TextView[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_setup);
        speedDialPrefs = getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);
        LinearLayout list = (LinearLayout) findViewById(R.id.speeddial_list);
        for (int key = 1; key <= 9; key++) {
            TextView row = new TextView(this);
            row.setTextSize(18);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new KeyClickListener(String.valueOf(key)));
            // Stored before showKey runs, since showKey finds the row through keyRows by the
            // parsed digit.
            keyRows[key] = row;
            list.addView(row);
            showKey(String.valueOf(key));
        }
        findViewById(R.id.speeddial_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before overridePendingTransition so the exit uses hold and
                // myslideoutright.
                finish();
                overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
            }
        });
    }

    void showKey(String key) {
        String number = speedDialPrefs.getString(key, "");
        // Example: key "3" holding 12345 shows "3    12345"; a key with no stored number shows the
        // prompt instead.
        keyRows[Integer.parseInt(key)].setText(key + "    " + (number.isEmpty() ? "Tap to add a number" : number));
    }

    /** Asks for the key's number: Save stores it, Remove drops it. */
    class KeyClickListener implements View.OnClickListener {
        final String key;

        KeyClickListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            final EditText input = new EditText(SpeedDialActivity.this);
            // The phone input type brings up a numeric phone keypad.
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            // Prefilled with the stored number, or empty when none is stored.
            input.setText(speedDialPrefs.getString(key, ""));
            new AlertDialog.Builder(SpeedDialActivity.this)
                    .setTitle("Speed dial " + key)
                    .setView(input)
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String number = input.getText().toString().trim();
                            // Saving an empty field acts as Remove, so an empty string is never
                            // stored.
                            if (number.isEmpty()) {
                                speedDialPrefs.edit().remove(key).commit();
                            } else {
                                speedDialPrefs.edit().putString(key, number).commit();
                            }
                            // Redraws only this key's row after the write.
                            showKey(key);
                        }
                    })
                    .setNeutralButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            speedDialPrefs.edit().remove(key).commit();
                            showKey(key);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
