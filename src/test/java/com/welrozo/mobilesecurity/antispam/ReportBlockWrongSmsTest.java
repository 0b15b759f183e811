package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.cache.model.CacheRecord;
import app.data.scan.SpamDb;

import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A7: an SMS the operator's filter held back as bulk spam is reported as wrongly blocked through the
 * manifest's ReportBlockWrongSmsService (no screen of the app starts it): the server gets the SMS,
 * the sender is whitelisted, its spam marked reported, and the answer goes out with the SMS's ID.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportBlockWrongSmsTest {
    static final String SENDER = "8419005555";
    final List<Intent> answers = new ArrayList<>();
    String sms;

    @Before
    public void setUp() throws Exception {
        SpamTestbed.setUp();
        for (String to : new String[]{"84911111111", "84922222222", ContactsTestbed.NUMBER}) {
            StandInServer.deliverSms(to, SENDER, "Your parcel is waiting");
        }
        Robolectric.buildService(GetSmsLogService.class).create().get().onHandleIntent(new Intent());
        sms = new JSONObject().put("src", SENDER).put("content", "Your parcel is waiting").toString();
        LocalBroadcastManager.getInstance(ContactsTestbed.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.welrozo.mobilesecurity.RESPONSE_ANTI_SPAM_REPORT"));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void report() {
        ContactsTestbed.app.startService(new Intent(ContactsTestbed.app, ReportBlockWrongSmsService.class)
                .putExtra("da", sms).putExtra("ID", 7L));
        SpamTestbed.runStarted(ReportBlockWrongSmsService.class);
    }

    @Test
    public void reportedSenderIsWhitelistedAndItsSpamMarked() throws Exception {
        report();
        assertEquals("[" + sms + "]", StandInServer.records(ContactsTestbed.NUMBER, "report").toString());
        assertEquals(1, SpamDb.getInstance().getBlackListType(SENDER));
        List<CacheRecord> spam = SpamDb.getInstance().getSpamPage("('')", 15, 0);
        assertEquals(SENDER, spam.get(0).title);
        assertTrue(spam.get(0).expired);
        assertEquals(7L, answers.get(0).getLongExtra("ID", -1));
        assertEquals(200, new JSONObject(answers.get(0).getStringExtra("df")).getInt("code"));
    }

    /** With the server out of reach nothing changes on the phone, and the screen still gets its (empty) answer. */
    @Test
    public void unreachableServerChangesNothing() {
        StandInServer.stop();
        report();
        assertEquals(0, SpamDb.getInstance().getBlackListType(SENDER));
        assertEquals(false, SpamDb.getInstance().getSpamPage("('')", 15, 0).get(0).expired);
        assertEquals(7L, answers.get(0).getLongExtra("ID", -1));
    }
}
