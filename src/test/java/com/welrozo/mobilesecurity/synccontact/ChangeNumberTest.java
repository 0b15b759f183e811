package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import sync.contact.ContactEntry;

/** C11: the change-number tab texts the chosen contacts; each send result names its contact. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): SmsManager's default instance is made once per
// sandbox and keeps the shadow of that time, so the radio below needs a fresh one.
@Config(shadows = ChangeNumberTest.EverySms.class,
        instrumentedPackages = "sync.contact")
public class ChangeNumberTest {

    /** The radio: keeps every message handed to SmsManager (Robolectric's keeps only the last); 160 characters a part. */
    @Implements(SmsManager.class)
    public static class EverySms extends ShadowSmsManager {
        static final List<String> sent = new ArrayList<>();
        static final List<PendingIntent> results = new ArrayList<>();

        @Implementation
        @Override
        protected void sendMultipartTextMessage(String to, String center, ArrayList<String> parts,
                                                ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
            sent.add(to + ": " + String.join("", parts));
            results.addAll(sentIntents);
        }

        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            for (int i = 0; i < text.length(); i += 160) {
                parts.add(text.substring(i, Math.min(text.length(), i + 160)));
            }
            return parts;
        }
    }

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        EverySms.sent.clear();
        EverySms.results.clear();
    }

    private static void send() {
        ChangeNumberFragmentv2 tab = show(new ChangeNumberFragmentv2());
        tab.contacts.add(new ContactEntry("An", "0912345678")); // as the picker hands them back
        tab.contacts.add(new ContactEntry("Binh", "0987654321"));
        tab.edtNotificationContent.setText("My new number is 0909000111");
        tab.getView().findViewById(R.id.btn_send).performClick();
        idle();
    }

    @Test
    public void sendsTheTextToEachChosenContact() {
        send();

        assertEquals("[0912345678: My new number is 0909000111, 0987654321: My new number is 0909000111]",
                EverySms.sent.toString());
        assertEquals(app.getString(R.string.changenumber_send_successful), ShadowToast.getTextOfLatestToast());
    }

    /** Each send result reaches SmsSentReceiver with its own contact's number (not the last one's). */
    @Test
    public void failedSendIsReportedForItsOwnContact() throws Exception {
        send();
        List<String> reports = new ArrayList<>();
        for (PendingIntent result : EverySms.results) {
            result.send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
            idle();
            reports.add(ShadowToast.getTextOfLatestToast());
        }

        assertEquals("[" + app.getString(R.string.changenumber_send_failed_with_number, "0912345678") + ", "
                + app.getString(R.string.changenumber_send_failed_with_number, "0987654321") + "]", reports.toString());
    }
}
