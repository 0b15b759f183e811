package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A23: the app is among those Android offers as the default SMS app (what ACTION_CHANGE_DEFAULT asks for). */
@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppTest {

    /** The component of this app answering the intent, with the permission its caller must hold ("" if none answers). */
    static String permissionOf(List<ResolveInfo> found) {
        for (ResolveInfo r : found) {
            String pkg = r.activityInfo != null ? r.activityInfo.packageName : r.serviceInfo.packageName;
            if (pkg.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return String.valueOf(r.activityInfo != null ? r.activityInfo.permission : r.serviceInfo.permission);
            }
        }
        return "";
    }

    /** The four parts Android's SMS role requires, each guarded by the system's permission. */
    @Test
    public void appQualifiesAsTheDefaultSmsApp() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Uri smsto = Uri.fromParts("smsto", "", null);
        assertEquals(Manifest.permission.BROADCAST_SMS,
                permissionOf(pm.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0)));
        assertEquals(Manifest.permission.BROADCAST_WAP_PUSH, permissionOf(pm.queryBroadcastReceivers(
                new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message"), 0)));
        assertEquals("null", permissionOf(pm.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, smsto), 0)));
        assertEquals(Manifest.permission.SEND_RESPOND_VIA_MESSAGE,
                permissionOf(pm.queryIntentServices(new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, smsto), 0)));
    }
}
