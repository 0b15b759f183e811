package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;
import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.model.AntiSpamItem;
import app.data.scan.SpamDb;
import server.StandInServer;

/** The anti-spam blacklist and whitelist tabs. */
@RunWith(RobolectricTestRunner.class)
public class SpamListsTest {

    @Before
    public void setUp() throws Exception {
        SpamTestbed.setUp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The list as the user set it before (A11): sent to the server, kept here on its OK. */
    private static void listed(int type, String... numbers) {
        List<AntiSpamItem> items = new ArrayList<>();
        for (String n : numbers) items.add(new AntiSpamItem(n));
        AntiSpamListFragment.startListUpdate(ContactsTestbed.app, items, type, 2);
        SpamTestbed.runStarted(ChangeAlroTecService.class);
    }

    /** The anti-spam screen turned to a tab (1 blacklist, 2 whitelist). */
    private static AntiSpamListFragment tab(AntiSpamMainFragment main, int tab) {
        main.pager.setCurrentItem(tab);
        ContactsTestbed.idle();
        for (android.support.v4.app.Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof AntiSpamListFragment && ((AntiSpamListFragment) f).listType == (tab == 1 ? -1 : 1)) {
                return (AntiSpamListFragment) f;
            }
        }
        return null;
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> sorted(String[] numbers) {
        Arrays.sort(numbers);
        return Arrays.asList(numbers);
    }

    /** A10: the blacklist tab lists its numbers with the contact's name where there is one; the whitelist tab its own. */
    @Test
    public void listTabsShowTheirNumbers() {
        ContactsTestbed.addContact("Anh Ba", ContactsTestbed.row("phone_v2", "data1", "0419001111"));
        listed(-1, "0419001111", "0419002222");
        listed(1, "0419003333");
        AntiSpamMainFragment main = SpamTestbed.open();
        ListView black = tab(main, 1).lvListNumber;
        assertEquals(2, black.getAdapter().getCount());
        assertEquals("Anh Ba", rowText(black, 0, R.id.tv_name));
        assertEquals("0419001111", rowText(black, 0, R.id.tv_number));
        assertEquals("0419002222", rowText(black, 1, R.id.tv_name));
        ListView white = tab(main, 2).lvListNumber;
        assertEquals(1, white.getAdapter().getCount());
        assertEquals("0419003333", rowText(white, 0, R.id.tv_name));
    }

    /** A12: senders picked from the SMS inbox join the blacklist here and on the server. */
    @Test
    public void sendersPickedFromTheInboxAreBlacklisted() {
        long now = System.currentTimeMillis();
        SpamTestbed.sms.receive("0419001111", "Loan offer", now - 3000);
        SpamTestbed.sms.receive("+84419002222", "Cheap SIM", now - 2000);
        SpamTestbed.sms.receive("0419001111", "Loan offer again", now - 1000);
        SpamTestbed.sms.receive("VIETTEL", "Your balance", now);
        AntiSpamMainFragment main = SpamTestbed.open();
        AntiSpamListFragment black = tab(main, 1);
        black.fcbAdd.performClick();
        ContactsTestbed.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_from_inbox).performClick();
        ShadowActivity host = shadowOf(main.getActivity());
        Intent open = host.getNextStartedActivityForResult().intent;

        LastNumberInboxChooser chooser = Robolectric.buildActivity(LastNumberInboxChooser.class, open).setup().get();
        ContactsTestbed.idle();
        assertEquals(2, chooser.items.size());
        for (int i = 0; i < 2; i++) {
            chooser.adapter.getView(i, null, chooser.lsItems).findViewById(R.id.layout).performClick();
        }
        chooser.btPositive.performClick();
        host.receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SpamTestbed.runStarted(ChangeAlroTecService.class);

        List<String> picked = Arrays.asList("0419001111", "0419002222");
        assertEquals(picked, sorted(StandInServer.list(ContactsTestbed.NUMBER, "spam_black").replaceAll("[\\[\\]\"]", "").split(",")));
        assertEquals(picked, sorted(SpamDb.getInstance().getBlackNumbers(-1).toArray(new String[0])));
        assertEquals(2, black.visibleNumbers.size());
        assertEquals(black.getString(R.string.add_successful), ShadowToast.getTextOfLatestToast());
    }

    /** A13: numbers ticked in select mode (long press) are deleted here and on the server. */
    @Test
    public void selectedNumbersAreDeleted() {
        listed(-1, "0419001111", "0419002222", "0419003333");
        AntiSpamMainFragment main = SpamTestbed.open();
        AntiSpamListFragment black = tab(main, 1);
        ListView list = black.lvListNumber;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ContactsTestbed.idle();
        assertEquals(View.VISIBLE, main.layoutMultiselection.getVisibility());
        list.getChildAt(2).performClick();
        ContactsTestbed.idle();
        assertEquals(main.getString(R.string.select_with_number, "2"), main.tvNumberSelected.getText().toString());
        black.fcbDel.performClick();
        ContactsTestbed.confirm();
        SpamTestbed.runStarted(ChangeAlroTecService.class);

        assertEquals("[\"0419002222\"]", StandInServer.list(ContactsTestbed.NUMBER, "spam_black"));
        assertEquals(Arrays.asList("0419002222"), SpamDb.getInstance().getBlackNumbers(-1));
        assertEquals(1, black.visibleNumbers.size());
        assertEquals(black.getString(R.string.del_successful), ShadowToast.getTextOfLatestToast());
    }
}
