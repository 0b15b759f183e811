package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;

import com.welrozo.mobilesecurity.IncomingSms;
import com.welrozo.mobilesecurity.antispam.SpamInboxTest;
import com.welrozo.mobilesecurity.antispam.SpamInboxTest;
import com.welrozo.mobilesecurity.antitheft.actions.location.MobileLocationManager;
import com.welrozo.mobilesecurity.antitheft.receivers.AlarmScheduledReceiver;
import com.welrozo.mobilesecurity.antitheft.services.LocationService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Where the phone is: asked by SMS, and reported while the phone is missing. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): SmsManager keeps its first shadow, and only the radio can divide a text.
@Config(shadows = SpamInboxTest.Radio.class, instrumentedPackages = "com.welrozo.mobilesecurity.antitheft.actions.location")
public class LocationTest {
    static final String NUMBER = ContactsTestbed.NUMBER, TRUSTED = "84987654321";
    ShadowLocationManager gps;

    @Before
    public void registered() throws Exception {
        ContactsTestbed.setUp();
        // MSApplication's start-up thread turns anti-theft on (before the sign-in: it then starts no command run of its own).
        ContactsTestbed.until(() -> AntiTheftConfig.getConfig(ContactsTestbed.app).isAntiTheftActive());
        StandInServer.start();
        ContactsTestbed.register();
        AntiTheftConfig.getConfig(ContactsTestbed.app).setAntiTheftNumber1(TRUSTED);
        ReflectionHelpers.setStaticField(MobileLocationManager.class, "instance", null);
        gps = shadowOf((LocationManager) ContactsTestbed.app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    static Location fix(String provider, double lat, double lon, float accuracy, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(time);
        return l;
    }

    static ShadowSmsManager.TextMultipartParams reply() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    /** T16: "VITRI" from a trusted number starts the location service; asked again, the phone texts back its best fix (a precise GPS fix over a later, rough network one). */
    @Test
    public void locationIsTextedToTheTrustedNumber() throws Exception {
        IncomingSms.deliver(ContactsTestbed.app, TRUSTED, "VITRI");
        Robolectric.buildService(LocationService.class, ServerCommandTest.started(LocationService.class)).create().startCommand(0, 1);
        long now = System.currentTimeMillis();
        gps.simulateLocation(fix(LocationManager.GPS_PROVIDER, 21.0285, 105.8542, 8, now));
        gps.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 10.5, 106.5, 900, now + 5000));
        ContactsTestbed.idle();
        IncomingSms.deliver(ContactsTestbed.app, TRUSTED, "VITRI");
        ContactsTestbed.until(() -> reply() != null && reply().getParts().get(0).contains("21.0285"));
        assertTrue(reply().getDestinationAddress().endsWith(TRUSTED));
        assertTrue(reply().getParts().get(0), reply().getParts().get(0).contains("21.0285,105.8542"));
    }

    /** T17: the server's "report" command marks the phone missing; each run of the report alarm (every 15 min) sends the position to the server. */
    @Test
    public void missingPhoneReportsItsPosition() throws Exception {
        gps.simulateLocation(fix(LocationManager.GPS_PROVIDER, 21.0285, 105.8542, 8, System.currentTimeMillis()));
        StandInServer.queueCommand(NUMBER, new JSONObject().put("cmd_id", "m1").put("action", "report")
                .put("target", "start").put("options", new JSONObject().put("parameter", "15")));
        ServerCommandTest.pushCommand();
        ServerCommandTest.runCommandRunner();
        ContactsTestbed.until(() -> !StandInServer.records(NUMBER, "result").isEmpty());
        assertTrue(AntiTheftConfig.getConfig(ContactsTestbed.app).isMissing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ContactsTestbed.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm report = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && AlarmScheduledReceiver.class.getName().equals(
                    shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) report = a;
        }
        assertEquals(15 * 60 * 1000L, report.getIntervalMs());
        new AlarmScheduledReceiver().onReceive(ContactsTestbed.app, shadowOf(report.operation).getSavedIntent());
        ServerCommandTest.runCommandRunner();
        ContactsTestbed.until(() -> StandInServer.records(NUMBER, "result").size() > 1);
        JSONObject position = (JSONObject) StandInServer.records(NUMBER, "result").get(1);
        assertEquals("report", position.getString("cmd_id"));
        assertEquals("21.0285", position.getString("latitude"));
    }
}
