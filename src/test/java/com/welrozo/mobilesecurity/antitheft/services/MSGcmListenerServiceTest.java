package com.welrozo.mobilesecurity.antitheft.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigLoader;
import app.util2.PrefsStore;

/** T14: a server push with a message (cmd 8) shows it as a notification. */
@RunWith(RobolectricTestRunner.class)
public class MSGcmListenerServiceTest {
    @Test
    public void messagePushIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigLoader.loadEdition(app, "viettel");
        PrefsStore.storeValueWithContext("id", 1, app); // registered
        Bundle data = new Bundle();
        data.putString("data", new JSONObject().put("cmd", 8).put("message", "Your phone is safe").put("topic", "News").toString());
        Robolectric.buildService(MSGcmListenerService.class).create().get().onMessageReceived("server", data);
        for (int i = 0; i < 100 && shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 0; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Your phone is safe", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
    }
}
