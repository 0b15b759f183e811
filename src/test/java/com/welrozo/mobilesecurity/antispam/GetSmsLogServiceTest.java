package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiConfig;
import app.util2.PrefsStore;
import server.StandInServer;

/** A3: new spam that the server caught for this user arrives in the spam inbox count, once. */
@RunWith(RobolectricTestRunner.class)
public class GetSmsLogServiceTest {

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void fetch() {
        Robolectric.buildService(GetSmsLogService.class).create().get().onHandleIntent(new Intent());
    }

    @Test
    public void spamFromABlacklistedSenderIsFetchedOnce() throws Exception {
        // The user's blacklist as the server keeps it (A11 sends it there).
        HttpURLConnection con = (HttpURLConnection) new URL(ApiConfig.getApiUrl()).openConnection();
        con.setDoOutput(true);
        con.getOutputStream().write(new JSONObject().put("type", 3).put("number", ContactsTestbed.NUMBER)
                .put("token", PrefsStore.getValue("ie", "")).put("list", new JSONArray().put("8419001234").toString())
                .toString().getBytes("UTF-8"));
        assertEquals(200, con.getResponseCode());
        assertEquals(102, StandInServer.deliverSms(ContactsTestbed.NUMBER, "8419001234", "You won a prize"));

        fetch();
        assertEquals(1, (int) (Integer) PrefsStore.getValue("NEW_SPAM_SMS_COUNT", 0));
        fetch();
        assertEquals(1, (int) (Integer) PrefsStore.getValue("NEW_SPAM_SMS_COUNT", 0));
    }
}
