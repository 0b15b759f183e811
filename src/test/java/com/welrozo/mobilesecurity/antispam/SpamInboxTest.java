package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.telephony.SmsManager;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import app.cache.model.AntiSpamItem;
import app.data.scan.SpamDb;
import app.notify.NotificationHelper;
import server.StandInServer;

/** The spam inbox: what the server caught for this user, its notification, and reporting. */
@RunWith(RobolectricTestRunner.class)
public class SpamInboxTest {
    static final String SPAMMER = "0419001234";

    @Before
    public void setUp() throws Exception {
        SpamTestbed.setUp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The user has blacklisted SPAMMER (A11), who then sends these SMS. */
    private static void spamArrives(String... bodies) throws Exception {
        if (SpamDb.getInstance().getBlackListType(SPAMMER) == 0) {
            AntiSpamListFragment.startListUpdate(ContactsTestbed.app, Arrays.asList(new AntiSpamItem(SPAMMER)), -1, 2);
            SpamTestbed.runStarted(ChangeAlroTecService.class);
        }
        for (String body : bodies) {
            assertEquals(102, StandInServer.deliverSms(ContactsTestbed.NUMBER, SPAMMER, body));
            Thread.sleep(2);
        }
    }

    /** The daily 20:00 alarm's fetch (AlarmScheduler's intent), and the notice it starts. */
    private static void evening() {
        fetch(new Intent(ContactsTestbed.app, GetSmsLogService.class).putExtra("show-notification", true));
        SpamTestbed.runStarted(NotifySpamSmsService.class);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) ContactsTestbed.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void fetch(Intent intent) {
        Robolectric.buildService(GetSmsLogService.class, intent).create().get().onHandleIntent(intent);
    }

    private static AntiSpamCollectionFragment inbox() {
        AntiSpamMainFragment main = SpamTestbed.open();
        return SpamTestbed.find(main.getChildFragmentManager().getFragments(), AntiSpamCollectionFragment.class);
    }

    private static SpamMessageAdapter.SpamMessageViewHolder row(AntiSpamCollectionFragment inbox, int position) {
        return (SpamMessageAdapter.SpamMessageViewHolder) inbox.rvMessages.findViewHolderForAdapterPosition(position);
    }

    /** A2: the spam inbox tab shows the newest 15 spam SMS (sender, text), and 15 more on scrolling to the end. */
    @Test
    public void spamInboxShowsFifteenAndMoreOnScroll() throws Exception {
        String[] bodies = new String[20];
        for (int i = 0; i < 20; i++) bodies[i] = "Prize " + i;
        spamArrives(bodies);
        fetch(new Intent());
        AntiSpamCollectionFragment inbox = inbox();
        assertEquals(15, inbox.messages.size());
        assertEquals(SPAMMER, row(inbox, 0).tvName.getText().toString());
        assertEquals("Prize 19", row(inbox, 0).tvTinyMessage.getText().toString());
        inbox.rvMessages.scrollToPosition(14);
        ContactsTestbed.idle();
        assertEquals(20, inbox.messages.size());
        assertEquals("Prize 0", inbox.messages.get(19).url);
    }

    /** A4: the evening fetch notifies of the unread spam; tapped, it opens the anti-spam screen. */
    @Test
    public void eveningFetchNotifiesOfUnreadSpam() throws Exception {
        spamArrives("You won", "Claim now");
        evening();
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals(ContactsTestbed.app.getString(R.string.spam_sms_notification_with_number, 2), text(shown.get(0)));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        MSActivity main = Robolectric.buildActivity(MSActivity.class, tap).setup().get();
        ContactsTestbed.idle();
        assertTrue(SpamTestbed.find(main.getSupportFragmentManager().getFragments(), AntiSpamMainFragment.class) != null);
    }

    /** A4: the next evening's notice of more spam comes as a new notification; it does not replace the first. */
    @Test
    public void eachEveningsNoticeIsKept() throws Exception {
        NotificationHelper.notifications.clear();
        spamArrives("You won");
        evening();
        spamArrives("Claim now");
        evening();
        List<String> texts = new ArrayList<>();
        for (Notification n : notifications()) texts.add(text(n));
        java.util.Collections.sort(texts);
        assertEquals(Arrays.asList(ContactsTestbed.app.getString(R.string.spam_sms_notification_with_number, 1),
                ContactsTestbed.app.getString(R.string.spam_sms_notification_with_number, 2)), texts);
    }

    /** A6: "not spam" on a bulk sender's SMS whitelists it here and on the server; its rows grey out, its next SMS passes. */
    @Test
    public void notSpamWhitelistsTheSender() throws Exception {
        String bulk = "0419005555";
        StandInServer.deliverSms("84900000001", bulk, "Promo");
        StandInServer.deliverSms("84900000002", bulk, "Promo");
        assertEquals(101, StandInServer.deliverSms(ContactsTestbed.NUMBER, bulk, "Promo A"));
        assertEquals(101, StandInServer.deliverSms(ContactsTestbed.NUMBER, bulk, "Promo B"));
        fetch(new Intent());
        AntiSpamCollectionFragment inbox = inbox();
        assertEquals(2, inbox.messages.size());
        row(inbox, 0).layout.performClick();
        ContactsTestbed.idle();
        DialogFragment dialog = (DialogFragment) inbox.getActivity().getSupportFragmentManager().findFragmentByTag(AntiSpamDialog.TAG);
        dialog.getDialog().findViewById(R.id.btn_report).performClick();
        SpamTestbed.runStarted(ChangeAlroTecService.class);

        assertEquals("[\"" + bulk + "\"]", StandInServer.list(ContactsTestbed.NUMBER, "spam_white"));
        assertEquals(1, SpamDb.getInstance().getBlackListType(bulk));
        assertEquals(inbox.getString(R.string.anti_spam_whitelist_add_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(inbox, 0).tvReportState.getVisibility());
        assertEquals(View.VISIBLE, row(inbox, 1).tvReportState.getVisibility());
        assertEquals(0, StandInServer.deliverSms(ContactsTestbed.NUMBER, bulk, "Promo C"));
    }

    /** The radio: a text short enough goes in one part (Robolectric's SmsManager cannot divide). */
    @Implements(SmsManager.class)
    public static class Radio extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            return new ArrayList<>(Arrays.asList(text));
        }
    }

    /** A9: an SMS in the phone's inbox is forwarded to the spam short code; its row then shows it reported. */
    @Test
    @Config(shadows = Radio.class, instrumentedPackages = "app.sms") // a sandbox of its own: SmsManager keeps its first shadow
    public void phoneInboxSmsIsReportedAsSpam() throws Exception {
        SpamTestbed.sms.receive("0419007777", "Buy cheap now", System.currentTimeMillis());
        AntiSpamCollectionFragment inbox = inbox();
        android.support.v4.app.FragmentActivity main = inbox.getActivity();
        shadowOf(main).clickMenuItem(1); // "report a spam SMS" in the spam inbox tab's menu
        ContactsTestbed.idle();
        AntiSpamInboxMessageFragment phone = SpamTestbed.find(main.getSupportFragmentManager().getFragments(),
                AntiSpamInboxMessageFragment.class);
        ContactsTestbed.until(() -> phone.messages.size() == 1);
        InboxMessageAdapter.InboxMessageViewHolder row =
                (InboxMessageAdapter.InboxMessageViewHolder) phone.rvMessages.findViewHolderForAdapterPosition(0);
        row.btnReport.performClick();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("5656", sent.getDestinationAddress());
        assertEquals("S 0419007777 Buy cheap now", String.join("", sent.getParts()));
        sent.getSentIntents().get(sent.getSentIntents().size() - 1).send(Activity.RESULT_OK);
        ContactsTestbed.idle();
        row = (InboxMessageAdapter.InboxMessageViewHolder) phone.rvMessages.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.tvReportState.getVisibility());
        assertEquals(View.GONE, row.btnReport.getVisibility());
    }
}
