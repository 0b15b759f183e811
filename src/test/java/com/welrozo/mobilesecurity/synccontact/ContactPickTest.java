package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.BackupMainFragment;
import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C12: the contact picker of the change-number tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickTest {

    /** The contacts store with Android's phones view, which carries each phone row's contact name. */
    public static class PhonesWithNames extends PhoneContacts {
        @Override
        public boolean onCreate() {
            super.onCreate();
            db.execSQL("CREATE VIEW phones AS SELECT d.*, d.raw_contact_id AS contact_id, n.data1 AS display_name FROM data d"
                    + " LEFT JOIN data n ON n.raw_contact_id = d.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name'"
                    + " WHERE d.mimetype = 'vnd.android.cursor.item/phone_v2'");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return uri.getPath().startsWith("/data/phones") ? db.query("phones", projection, selection, args, null, null, order)
                    : super.query(uri, projection, selection, args, order);
        }
    }

    @Before
    public void setUp() throws Exception {
        ContactScreenTest.registeredOnMainScreen();
        contacts = Robolectric.setupContentProvider(PhonesWithNames.class, ContactsContract.AUTHORITY);
        addContact("Binh", row("phone_v2", "data1", "0987654321", "data2", 2));
        addContact("An", row("phone_v2", "data1", "0912345678", "data2", 2));
    }

    /** C12: "choose from contacts", tick Binh, select: the tab holds Binh and says one number is chosen. */
    @Test
    public void pickedContactComesBackToTheChangeNumberTab() {
        BackupMainFragment screen = ContactScreenTest.openFromDrawer();
        screen.tabs.tabsContainer.getChildAt(3).performClick();
        idle();
        screen.getView().findViewById(R.id.btn_choose_from_contact).performClick();
        idle();
        ContactListFragment picker = (ContactListFragment) screen.getFragmentManager().findFragmentByTag(ContactListFragment.class.getName());
        RecyclerView list = picker.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Binh", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        picker.getView().findViewById(R.id.bt_positive).performClick();
        idle();

        ChangeNumberFragmentv2 tab = null;
        for (android.support.v4.app.Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof ChangeNumberFragmentv2) tab = (ChangeNumberFragmentv2) f;
        }
        assertEquals("1 Binh 0987654321", tab.contacts.size() + " " + tab.contacts.get(0).name + " " + tab.contacts.get(0).number);
        assertEquals(app.getString(R.string.func_changenumber_label_choose_number_with_one), tab.tvNumberChose.getText().toString());
    }
}
