/*
 * Computes time-based license figures from stored preferences, where "fb" holds a registration
 * time in seconds and "dd" a last-seen time in milliseconds. getLicenseStatus also checks the
 * stored "fd" against the device IMEI. It advances "dd" to now whenever the clock is not behind
 * it.
 */
package app.util2;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import android.content.Context;

import java.util.Calendar;

import app.config.ConfigLoader;
import app.config.FunctionType;

public class TrialManager {
    /**
     * When the clock reads earlier than "dd", "dd" is used instead of now, so setting the clock
     * back does not add time. For example, fb=1000 and now=400000 ms give (1000000-400000)/1000 =
     * 600.
     */
    public static int getRemainingSeconds(Context context) {
        long registerTime = (Long) PrefsStore.getValueWithContext("fb", 0L, context);
        long lastTimestamp = (Long) PrefsStore.getValueWithContext("dd", 0L, context);
        long now = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastTimestamp);
        long diff;
        if (nowCal.before(lastCal)) {
            diff = registerTime * 1000 - lastTimestamp;
        } else {
            diff = registerTime * 1000 - now;
        }
        return (int) (diff / 1000);
    }

    public static int toDays(int seconds) {
        // Rounds up to whole days: 90000 seconds gives 2, 0 gives 0, and -90000 gives -1.
        return (int) Math.ceil((double) seconds / (24 * 3600));
    }

    /**
     * Returns 0 if the license function is missing, the "fh" value is 2, or the registration time
     * is still ahead of the reference time. It returns 2 on an IMEI mismatch, and 1 otherwise.
     */
    public static int getLicenseStatus(Context context) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_LICENSE)) {
            return 0;
        }

        String imeiLicense = (String) PrefsStore.getValueWithContext("fd", "", context);
        String imei = MSTelephony.getImei(context);
        if (!imeiLicense.equals(imei)) {
            return 2;
        }

        int status = (Integer) PrefsStore.getValueWithContext("fh", 1, context);
        if (status == 2) {
            return 0;
        }

        long last_license_first_time = (Long) PrefsStore.getValueWithContext("dd", 0L, context);
        Calendar lastFirstTime = Calendar.getInstance();
        lastFirstTime.setTimeInMillis(last_license_first_time);

        Calendar registerTime = getStartCalendar(context);
        // The reference time is "dd" when the clock is behind it, and now otherwise.
        if (Calendar.getInstance().before(lastFirstTime)) {
            if (registerTime.after(lastFirstTime)) {
                return 0;
            }
        } else {
            PrefsStore.storeValueWithContext("dd", Calendar.getInstance().getTimeInMillis(), context);
            if (registerTime.after(Calendar.getInstance())) {
                return 0;
            }
        }
        return 1;
    }

    public static Calendar getStartCalendar(Context context) {
        long registerTime = (Long) PrefsStore.getValueWithContext("fb", 0L, context);
        Calendar registerCal = Calendar.getInstance();
        registerCal.setTimeInMillis(registerTime * 1000);
        return registerCal;
    }
}
