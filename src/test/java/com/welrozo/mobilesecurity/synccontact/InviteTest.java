package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** C13: invite friends by SMS from the licence screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        ContactScreenTest.registeredOnMainScreen();
        contacts = Robolectric.setupContentProvider(ContactPickTest.PhonesWithNames.class, ContactsContract.AUTHORITY);
        addContact("Binh", row("phone_v2", "data1", "0987 654 321", "data2", 2));
        addContact("An", row("phone_v2", "data1", "0912345678", "data2", 2));
        addContact("Chi", row("phone_v2", "data1", "0903333333", "data2", 2));
        StandInServer.start();
        register();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** C13: drawer, licence, "invite friends", tick An and Binh, send: the SMS composer gets both, the server the report. */
    @Test
    public void invitationGoesToTheTickedContactsAndIsReported() throws Exception {
        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL")).setup().get();
        idle();
        main.findViewById(R.id.layout_menu_license).performClick();
        idle();
        main.findViewById(R.id.bt_invite_friend).performClick();
        idle();
        InviteFriendsFragment invite = (InviteFriendsFragment) main.getSupportFragmentManager().findFragmentByTag(InviteFriendsFragment.class.getName());
        RecyclerView list = invite.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick(); // An
        list.getChildAt(1).performClick(); // Binh
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        invite.btChoose.performClick();
        until(() -> !StandInServer.records(NUMBER, "invite").isEmpty());

        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:0912345678;0987 654 321", sms.getAction() + " " + sms.getData());
        assertEquals("[[\"84912345678\",\"84987654321\"]]", StandInServer.records(NUMBER, "invite").toString());
    }
}
