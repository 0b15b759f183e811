package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import app.cache.model.AntiSpamItem;
import app.data.scan.SpamDb;
import app.main.core.sms.AntiSpamNumberDialog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;

import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.fakes.RoboMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Anti-spam lists, spam inbox and firewall history, with a paid user registered on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AntiSpamTest {

    @Before
    public void setUp() throws Exception {
        SpamTestbed.setUp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void typedNumberJoinsTheBlacklistHereAndOnTheServer() {
        AntiSpamListFragment list = ContactsTestbed.show(AntiSpamListFragment.newInstance(-1));
        list.fcbAdd.performClick();
        ContactsTestbed.idle();
        AntiSpamNumberDialog dialog = (AntiSpamNumberDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_number)).setText("0419001234");
        dialog.findViewById(R.id.bt_positive).performClick();
        SpamTestbed.runStarted(ChangeAlroTecService.class);

        assertEquals("[\"0419001234\"]", StandInServer.list(ContactsTestbed.NUMBER, "spam_black"));
        assertEquals(-1, SpamDb.getInstance().getBlackListType("0419001234"));
        assertEquals(1, list.visibleNumbers.size());
        assertEquals(list.getString(R.string.add_successful), ShadowToast.getTextOfLatestToast());
    }

    /** Two spam SMS from a blacklisted sender, fetched from the server; the spam inbox shows them. */
    private static AntiSpamCollectionFragment inboxWithTwoSpam() {
        AntiSpamListFragment.startListUpdate(ContactsTestbed.app, Arrays.asList(new AntiSpamItem("0419001234")), -1, 2);
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419001234", "You won a prize");
        StandInServer.deliverSms(ContactsTestbed.NUMBER, "0419001234", "Claim it now");
        Robolectric.buildService(GetSmsLogService.class).create().get().onHandleIntent(new Intent());
        AntiSpamCollectionFragment inbox = new AntiSpamCollectionFragment();
        inbox.setArguments(new Bundle());
        ContactsTestbed.show(inbox);
        assertEquals(2, inbox.messages.size());
        return inbox;
    }

    @Test
    public void openedSpamSmsIsDeleted() {
        AntiSpamCollectionFragment inbox = inboxWithTwoSpam();
        RecyclerView.ViewHolder row = inbox.rvMessages.findViewHolderForAdapterPosition(0);
        ((SpamMessageAdapter.SpamMessageViewHolder) row).layout.performClick();
        ContactsTestbed.idle();
        DialogFragment dialog = (DialogFragment) inbox.getFragmentManager().findFragmentByTag(AntiSpamDialog.TAG);
        dialog.getDialog().findViewById(R.id.bt_positive).performClick();
        ContactsTestbed.idle();
        assertEquals(1, inbox.messages.size());
        assertEquals(1, SpamDb.getInstance().getSpamPage("( )", 15, 0).size());
    }

    @Test
    public void clearingTheInboxEmptiesIt() {
        AntiSpamCollectionFragment inbox = inboxWithTwoSpam();
        inbox.onOptionsItemSelected(new RoboMenuItem(2));
        ContactsTestbed.confirm();
        assertTrue(inbox.messages.isEmpty());
        assertTrue(SpamDb.getInstance().getSpamPage("( )", 15, 0).isEmpty());
        assertEquals(android.view.View.VISIBLE, inbox.emptyView.view.getVisibility());
    }

    @Test
    public void firewallHistoryLoadsTwentyFivePerPageOnScroll() {
        Intent on = new Intent(ContactsTestbed.app, ChangeAlroTecService.class)
                .setAction("com.welrozo.mobilesecurity.TURN_ON_OFF_SMS_FIREWALL").putExtra("da", 1);
        ContactsTestbed.app.startService(on);
        SpamTestbed.runStarted(ChangeAlroTecService.class);
        for (int i = 0; i < 30; i++) {
            assertEquals(105, StandInServer.deliverSms(ContactsTestbed.NUMBER, "04190012" + (10 + i), "Ad " + i));
        }
        Robolectric.buildService(GetSmsLogService.class).create().get().onHandleIntent(new Intent());

        AlroTecHistoryFragment history = new AlroTecHistoryFragment();
        history.setArguments(new Bundle());
        ContactsTestbed.show(history);
        assertEquals(25, history.historyItems.size());
        assertEquals("Ad 29", history.historyItems.get(0).content);
        history.lvHistory.scrollToPosition(24);
        ContactsTestbed.idle();
        assertEquals(30, history.historyItems.size());
        assertEquals("Ad 0", history.historyItems.get(29).content);
    }

    @Test
    public void spamSmsOpenedBeforeTheAppWasKilledIsStillDeleted() {
        AntiSpamCollectionFragment inbox = inboxWithTwoSpam();
        ((SpamMessageAdapter.SpamMessageViewHolder) inbox.rvMessages.findViewHolderForAdapterPosition(0)).layout.performClick();
        ContactsTestbed.idle();
        // Android kills the app in the background and brings the screen back from its saved state.
        Bundle saved = new Bundle();
        ReflectionHelpers.callInstanceMethod(inbox.getActivity(), "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        saved = parcel.readBundle(getClass().getClassLoader());
        AppCompatActivity back = Robolectric.buildActivity(AppCompatActivity.class).setup(saved).get();
        ContactsTestbed.idle();
        DialogFragment dialog = (DialogFragment) back.getSupportFragmentManager().findFragmentByTag(AntiSpamDialog.TAG);
        dialog.getDialog().findViewById(R.id.bt_positive).performClick();
        ContactsTestbed.idle();
        assertEquals(1, SpamDb.getInstance().getSpamPage("( )", 15, 0).size());
    }
}
