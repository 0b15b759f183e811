/*
 * Shares one PowerManager wake lock through a static field, null until assigned.
 */
package app.alarm.schedule;

import android.os.PowerManager;

public class WakeLockHolder {

	public static PowerManager.WakeLock wakeLock = null;
}
