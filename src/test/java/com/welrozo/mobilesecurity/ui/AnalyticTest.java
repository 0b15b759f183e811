package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.data.scan.AnalyticDb;

import com.welrozo.mobilesecurity.analytic.AnalyticUploaderService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** M26: a kept analytics record (a threat put on the ignore list) goes to the server when the network comes up. */
    @Test
    public void recordsUploadedWhenOnline() throws Exception {
        BackgroundTestbed.setUp();
        a.a.c.b.f.a(1, "44d88612fea8a8f36de82e1278abb02f", "EICAR-Test-File"); // what ignoring a threat records
        BackgroundTestbed.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ContactsTestbed.idle();
        assertTrue(BackgroundTestbed.runStarted(AnalyticUploaderService.class));
        List<Object> got = StandInServer.records(ContactsTestbed.NUMBER, "analytic");
        assertEquals(1, got.size());
        assertTrue(got.toString(), got.get(0).toString().contains("44d88612fea8a8f36de82e1278abb02f"));
        assertEquals(0, AnalyticDb.getInstance().readAll().length());
    }
}
