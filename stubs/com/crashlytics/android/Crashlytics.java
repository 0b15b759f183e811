// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics 2.x on Fabric, which no registry
// serves). There is no crash-report server here: the log lines and caught exceptions go to the
// device log under the tag "Crashlytics", marked with the user name once it is set.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static volatile String userName;

    public static void log(String msg) {
        Log.i(TAG, prefix() + msg);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, prefix() + "non-fatal exception", throwable);
    }

    public static void setUserName(String name) {
        userName = name;
    }

    private static String prefix() {
        String name = userName;
        return name == null ? "" : "[" + name + "] ";
    }
}
