package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;

import app.files.ContactItem;

import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C9's rules: which numbers take a new area code, in which dialing forms, and what is rewritten. */
@RunWith(RobolectricTestRunner.class)
public class StandardiseNumberTest {

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
    }

    /**
     * Old landline codes in the local, +84, 0084 and 4-digit forms are found and rewritten; a
     * blocked mobile prefix that looks like a landline (088), a mobile and the other number of
     * the same type on the same contact stay as they are.
     */
    @Test
    public void oldAreaCodesAreRewrittenAndNothingElse() {
        addContact("An", row("phone_v2", "data1", "04 3826 1234", "data2", 2),
                row("phone_v2", "data1", "0912 345 678", "data2", 2));
        addContact("Binh", row("phone_v2", "data1", "+84 4 3826 1234", "data2", 3),
                row("phone_v2", "data1", "0084 8 3823 4567", "data2", 1));
        addContact("Chi", row("phone_v2", "data1", "0650 123 4567", "data2", 3),
                row("phone_v2", "data1", "088 123 4567", "data2", 2));
        DetailStandardContactFragment screen = new DetailStandardContactFragment();
        List<ContactItem> found = screen.new BackupContactTask(app).doInBackground();
        for (ContactItem item : found) {
            screen.updateContactNumber(item, app);
        }

        List<String> numbers = new ArrayList<>();
        for (String row : dataRows()) {
            if (row.contains("phone_v2")) {
                numbers.add(row.replaceAll(".* data1=(.*) data2=.*", "$1"));
            }
        }
        assertEquals("[+842438261234, 00842838234567, 02438261234, 02741234567, 088 123 4567, 0912 345 678]",
                numbers.toString());
        assertEquals(4, found.size());
    }
}
