package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddNewContactTest {
    ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    AddNewContactActivity start(Intent intent) {
        return Robolectric.buildActivity(AddNewContactActivity.class, intent).setup().get();
    }

    @Test
    public void extrasFillTheFormAndCancelCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewContactActivity.class)
                .putExtra("number", "555 1234").putExtra("name", "Ann").putExtra("name1", "Baker");
        AddNewContactActivity a = start(intent);
        assertEquals("555 1234", text(a, R.id.number));
        assertEquals("Ann", text(a, R.id.name));
        assertEquals("Baker", text(a, R.id.last_name));
        a.findViewById(R.id.AddContact_btn_Cancel).performClick();
        assertTrue(a.isFinishing());
    }

    static String text(AddNewContactActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
