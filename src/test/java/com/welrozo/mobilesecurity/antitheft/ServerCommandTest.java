package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.NetworkListener;
import com.welrozo.mobilesecurity.antitheft.services.ActionsRunnerService;
import com.welrozo.mobilesecurity.antitheft.services.MSGcmListenerService;
import com.welrozo.mobilesecurity.antitheft.services.MSGcmRegistrationIntentService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** The anti-theft command server: commands fetched on a push and at start-up, the push token uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandTest {
    static final String NUMBER = ContactsTestbed.NUMBER;

    @Before
    public void registered() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** The intent the app started for this service (others started meanwhile are passed over). */
    static Intent started(Class<? extends Service> service) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(ContactsTestbed.app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(50);
            } else if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /** Runs the command runner the app started, as Android would. */
    static void runCommandRunner() throws InterruptedException {
        Robolectric.buildService(ActionsRunnerService.class, started(ActionsRunnerService.class)).create().startCommand(0, 1);
    }

    /** A server push with cmd 1, as GCM hands it to the app. */
    static void pushCommand() throws Exception {
        Bundle data = new Bundle();
        data.putString("data", new JSONObject().put("cmd", 1).toString());
        Robolectric.buildService(MSGcmListenerService.class).create().get().onMessageReceived("server", data);
    }

    /** T14: a lock queued on the server runs when a push wakes the phone; the server gets the result and does not send it again. */
    @Test
    public void pushedCommandRunsAndIsAnswered() throws Exception {
        StandInServer.queueCommand(NUMBER, new JSONObject().put("cmd_id", "c1").put("action", "lock_device")
                .put("target", "start").put("options", new JSONObject().put("parameter", "2468")));
        pushCommand();
        runCommandRunner();
        ContactsTestbed.until(() -> !StandInServer.records(NUMBER, "result").isEmpty());
        assertTrue(AntiTheftConfig.getConfig(ContactsTestbed.app).isLockSet());
        assertEquals("2468", AntiTheftConfig.getConfig(ContactsTestbed.app).getUnlockPass());
        JSONObject result = (JSONObject) StandInServer.records(NUMBER, "result").get(0);
        assertEquals("c1", result.getString("cmd_id"));
        assertEquals("success", result.getString("results_code"));
        ActionsRunnerService.runCommands(ContactsTestbed.app, null); // acknowledged: nothing left to run
        assertEquals(1, StandInServer.records(NUMBER, "result").size());
    }

    /** T14, the photo: a take_photo command from the server takes a picture, which goes back with the result. */
    @Test
    @Config(shadows = FrontCamera.class)
    public void photoCommandSendsThePicture() throws Exception {
        FrontCamera.fitted();
        StandInServer.queueCommand(NUMBER, new JSONObject().put("cmd_id", "p1").put("action", "take_photo").put("target", "start"));
        pushCommand();
        runCommandRunner();
        ContactsTestbed.until(() -> !StandInServer.records(NUMBER, "result").isEmpty());
        JSONObject result = (JSONObject) StandInServer.records(NUMBER, "result").get(0);
        assertEquals("p1", result.getString("cmd_id"));
        assertEquals("success", result.getString("results_code"));
        assertArrayEquals(FrontCamera.JPEG, (byte[]) result.get("file"));
    }

    /** The same command on a phone with no camera is answered as failed, with no picture. */
    @Test
    public void photoCommandWithoutACameraFails() throws Exception {
        StandInServer.queueCommand(NUMBER, new JSONObject().put("cmd_id", "p2").put("action", "take_photo").put("target", "start"));
        ActionsRunnerService.runCommands(ContactsTestbed.app, null);
        JSONObject result = (JSONObject) StandInServer.records(NUMBER, "result").get(0);
        assertEquals("error", result.getString("results_code"));
        assertFalse(result.has("file"));
    }

    /** T21: the app's start-up thread arms anti-theft and, for a signed-in user, runs the command waiting on the server. */
    @Test
    public void startUpRunsWaitingCommand() throws Exception {
        AntiTheftConfig.getConfig(ContactsTestbed.app).setAntiTheftActive(false);
        StandInServer.queueCommand(NUMBER, new JSONObject().put("cmd_id", "s1").put("action", "lock_device")
                .put("options", new JSONObject().put("parameter", "1357")));
        ((MSApplication) ContactsTestbed.app).startBackgroundThread();
        runCommandRunner();
        ContactsTestbed.until(() -> !StandInServer.records(NUMBER, "result").isEmpty());
        assertTrue(AntiTheftConfig.getConfig(ContactsTestbed.app).isAntiTheftActive());
        assertEquals("1357", AntiTheftConfig.getConfig(ContactsTestbed.app).getUnlockPass());
        assertEquals("s1", ((JSONObject) StandInServer.records(NUMBER, "result").get(0)).getString("cmd_id"));
    }

    /** T15: when the network comes up the phone registers for push and the server gets its token. */
    @Test
    public void pushTokenReachesTheServer() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(ContactsTestbed.app.getPackageManager()).installPackage(gms);
        ReflectionHelpers.setStaticField(InstanceID.class, "instance", null);
        new NetworkListener().onReceive(ContactsTestbed.app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = started(MSGcmRegistrationIntentService.class);
        Robolectric.buildService(MSGcmRegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
        String token = InstanceID.getInstance(ContactsTestbed.app).getToken("0", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(Collections.singletonList(token), StandInServer.records(NUMBER, "push"));
    }
}
