package com.welrozo.mobilesecurity.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import app.context.LocaleHelper;
import app.data.scan.AlarmDb;
import app.data.scan.AnalyticDb;
import app.data.scan.NewsDatabase;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import server.StandInServer;

/** What the background-job tests share: a user registered on this phone and on the stand-in server, fresh news DB. */
public final class BackgroundTestbed {
    public static Application app;

    /** MSActivityTest's set-up, with the user known to the stand-in server (its token in "ie"). */
    public static Application setUp() throws Exception {
        ContactsTestbed.setUp();
        app = ContactsTestbed.app;
        StandInServer.start();
        ContactsTestbed.register();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
        NewsDatabase.instance = null;
        NewsDatabase.initialize(new NewsDatabase.DatabaseHelper(app));
        AlarmDb.instance = null;
        AlarmDb.initialize(new AlarmDb.AlarmDbHelper(app));
        AnalyticDb.instance = null;
        AnalyticDb.initialize(new AnalyticDb.AnalyticDbHelper(app));
        MSApplication.activityCount = 0;
        return app;
    }

    /** The main screen opened with an intent action, as a notification or the drawer does. */
    public static MSActivity open(String action) {
        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity." + action)).setup().get();
        ContactsTestbed.idle();
        return main;
    }

    /** Runs, as Android would, each start of those services the app asked for (others are dropped); false when none. */
    @SafeVarargs
    public static boolean runStarted(Class<? extends Service>... services) throws Exception {
        boolean ran = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            for (Class<? extends Service> service : services) {
                if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
                    run(service, i);
                    ran = true;
                }
            }
        }
        ContactsTestbed.idle();
        return ran;
    }

    /** Runs one start of the service: an IntentService's work on this thread, else onStartCommand. */
    public static Service run(Class<? extends Service> service, Intent i) throws Exception {
        ServiceController<? extends Service> c = Robolectric.buildService(service, i).create();
        if (IntentService.class.isAssignableFrom(service)) {
            service.getMethod("onHandleIntent", Intent.class).invoke(c.get(), i);
        } else {
            c.startCommand(0, 1);
        }
        return c.get();
    }

    /** The fragment of that class shown in the activity, or null. */
    public static <F> F shown(android.support.v4.app.FragmentActivity main, Class<F> screen) {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.isAdded()) return screen.cast(f);
        }
        return null;
    }

    /** The posted notification with that text, or null. */
    public static Notification notification(String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        return null;
    }
}
