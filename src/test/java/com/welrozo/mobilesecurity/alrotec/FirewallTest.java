package com.welrozo.mobilesecurity.alrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.antispam.SpamTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.model.AntiSpamItem;
import app.data.scan.FirewallDatabase;
import app.notify.NotificationHelper;
import app.util2.PrefsStore;
import server.StandInServer;

/** SMS firewall screens, with a paid user registered on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FirewallTest {
    static final String ACTION = "com.welrozo.mobilesecurity.";
    MSActivity main;

    @Before
    public void setUp() throws Exception {
        SpamTestbed.setUp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The main screen opened with an intent action, as a notification or the launcher does; the screen it shows. */
    <F> F open(String action, Class<F> screen) {
        main = Robolectric.buildActivity(MSActivity.class, new Intent(ContactsTestbed.app, MSActivity.class)
                .setAction(ACTION + action).putExtra("qwq", 1000)).setup().get();
        ContactsTestbed.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        return null;
    }

    AlroTecFragment open(String action) {
        return open(action, AlroTecFragment.class);
    }

    static <F> F page(AlroTecFragment screen, Class<F> type) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The firewall turned on and two SMS from strangers blocked and fetched. */
    static void twoBlocked() {
        ContactsTestbed.app.startService(new Intent(ContactsTestbed.app, ChangeAlroTecService.class)
                .setAction(ACTION + "TURN_ON_OFF_SMS_FIREWALL").putExtra("da", 1));
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419001234", "Ad one");
        StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419005678", "Ad two");
        Robolectric.buildService(GetSmsLogService.class).create().get().onHandleIntent(new Intent());
        ContactsTestbed.idle();
    }

    /** A14: the history notification's action opens the firewall screen on its history tab, which counts the new entries. */
    @Test
    public void historyActionOpensTheFirewallOnItsHistoryTab() {
        twoBlocked();
        AlroTecFragment screen = open("ACTION_OPEN_HISTORY_SMS_FIREWALL");
        assertEquals(3, screen.pager.getAdapter().getCount());
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(screen.getString(R.string.sms_firewall_whitelist_title_cap), screen.pager.getAdapter().getPageTitle(1));
        assertEquals(screen.getString(R.string.sms_firewall_history_title_cap_with_number, 2), screen.pager.getAdapter().getPageTitle(2));
        assertTrue(page(screen, AlroTecHistoryFragment.class).isResumed());
    }

    /** A24: spam and blocked SMS fetched while the firewall screen is open show in the drawer and the history tab title. */
    @Test
    public void fetchedCountsShowInTheDrawerAndTheHistoryTab() {
        AntiSpamListFragment.startListUpdate(ContactsTestbed.app, Arrays.asList(new AntiSpamItem("0419009999")), -1, 2);
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        AlroTecFragment screen = open("ACTION_OPEN_SMS_FIREWALL_SETTINGS");
        StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419009999", "You won a prize");
        twoBlocked();
        assertEquals(screen.getString(R.string.sms_firewall_history_title_cap_with_number, 2), screen.pager.getAdapter().getPageTitle(2));
        assertTrue(((TextView) main.findViewById(R.id.tv_menu_anti_spam)).getText().toString().contains("1"));
        assertTrue(((TextView) main.findViewById(R.id.tv_menu_sms_firewall)).getText().toString().contains("2"));
    }

    /** A16: a typed number joins the firewall whitelist here and on the server. */
    @Test
    public void typedNumberJoinsTheFirewallWhitelist() {
        AlroTecFragment screen = open("ACTION_OPEN_SMS_FIREWALL_SETTINGS");
        screen.pager.setCurrentItem(1);
        ContactsTestbed.idle();
        AntiSpamListFragment list = page(screen, AntiSpamListFragment.class);
        list.fcbAdd.performClick();
        ContactsTestbed.idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InsertingWhiteListDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edt_number)).setText("0419001234");
        dialog.getDialog().findViewById(R.id.bt_positive).performClick();
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        assertEquals("[\"0419001234\"]", StandInServer.list(ContactsTestbed.NUMBER, "firewall"));
        assertEquals("[0419001234]", FirewallDatabase.getInstance().getWhitelist().toString());
        assertEquals(1, list.visibleNumbers.size());
    }

    /** A18: the sender of a blocked SMS is allowed from its history entry. */
    @Test
    public void senderOfABlockedSmsIsAllowed() {
        twoBlocked();
        AlroTecHistoryFragment history = page(open("ACTION_OPEN_HISTORY_SMS_FIREWALL"), AlroTecHistoryFragment.class);
        history.lvHistory.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore).performClick();
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        assertEquals("[\"0419001234\"]", StandInServer.list(ContactsTestbed.NUMBER, "firewall"));
        assertEquals("[0419001234]", FirewallDatabase.getInstance().getWhitelist().toString());
        assertEquals(history.getString(R.string.sms_firewall_sms_firewall_add_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419001234", "Hello"));
    }

    /** A19: clearing the history empties the list and the table. */
    @Test
    public void clearingHistoryEmptiesIt() {
        twoBlocked();
        AlroTecHistoryFragment history = page(open("ACTION_OPEN_HISTORY_SMS_FIREWALL"), AlroTecHistoryFragment.class);
        assertEquals(2, history.historyItems.size());
        history.onOptionsItemSelected(new RoboMenuItem(1));
        ContactsTestbed.confirm();
        assertTrue(history.historyItems.isEmpty());
        assertTrue(FirewallDatabase.getInstance().getHistory(25, 0).isEmpty());
    }

    /** A20: three days after the first start, a firewall still off is recalled by a notification that opens its settings. */
    @Test
    public void firewallLeftOffIsRecalledByANotification() {
        PrefsStore.storeValue("dr", false);
        open("ACTION_SCAN_ALL");
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals("sms_firewall_settings", fired.getAction());
        NotificationHelper.notifications.clear(); // ids count up per process; this one's first reminder
        ContactsTestbed.app.sendBroadcast(fired);
        ContactsTestbed.idle();
        NotificationManager nm = (NotificationManager) ContactsTestbed.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1000);
        assertEquals(ContactsTestbed.app.getString(R.string.sms_firewall_notification_settings_off_need_on), shadowOf(n).getContentText());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ACTION + "ACTION_OPEN_SMS_FIREWALL_SETTINGS", tap.getAction());
    }
}
