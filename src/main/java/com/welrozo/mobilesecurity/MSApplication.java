/*
 * Sets up the process at startup. onCreate publishes the static instance, prepares logging paths
 * and preferences, and applies the stored carrier locale. It then starts background init,
 * registers SMS and battery receivers, opens the databases and launches services.
 * checkProtectedState reads and writes preferences through the static instance, so the instance
 * assignment and PrefsStore.init must run before it. A static counter tracks activities on screen,
 * and onTerminate unregisters the three receivers registered during onCreate.
 */
package com.welrozo.mobilesecurity;

import android.support.multidex.MultiDexApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.data.scan.AcquaintanceDb;
import app.data.scan.AlarmDb;
import app.data.scan.AnalyticDb;
import app.data.scan.FirewallDatabase;
import app.data.scan.MalwareDatabase;
import app.data.scan.NewsDatabase;
import app.data.scan.PatternDatabase;
import app.data.scan.RestoreDb;
import app.data.scan.SpamDb;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.scan.AntiTheftInitTask;
import app.scan.BatteryLevelReceiver;
import app.scan.CallResultReceiver;
import app.scan.NewsMigrationTask;
import app.scan.SmsSentReceiver;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.UpdateDBService;
import com.welrozo.mobilesecurity.antitheft.database.AntiTheftDatabase;
import com.welrozo.mobilesecurity.connect.sslhandler.MSX509Manager;
import com.welrozo.mobilesecurity.util.ProtectedAppDetectingService;

import java.io.IOException;

import javax.net.ssl.TrustManager;

public class MSApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate and null before then.
     */
    public static MSApplication instance;
    public static TaggedLogger logger = new TaggedLogger("", MSApplication.class.getSimpleName());
    public BroadcastReceiver smsSentReceiver;
    public BroadcastReceiver smsDeliveredReceiver;
    /**
     * Changed only by trackActivity; zero means no activity is counted as showing.
     */
    public static int activityCount = 0;
    public BroadcastReceiver batteryReceiver;


    public static void trackActivity(boolean isActivityOnForeground) {
        // Calls must pair, true on show and false on hide, or the count drifts. For example show,
        // show, hide leaves 1, so isActivityShowing returns true.
        activityCount = isActivityOnForeground ? activityCount + 1 : activityCount - 1;
        logger.info("MSActivity Showed : " + activityCount);
    }

    public static boolean isActivityShowing() {
        return activityCount != 0;
    }

    public MSApplication() {
        MSX509Manager x509m = new MSX509Manager();
        TrustManager[] manager = new TrustManager[]{x509m};
        // The battery receiver is created in the constructor, so onCreate only has to register it.
        batteryReceiver = new BatteryLevelReceiver(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached and before onCreate, so
        // classes in secondary dex files can load.
        android.support.multidex.MultiDex.install(this);
    }

    public final void checkProtectedState() {
        int state = (Integer)PrefsStore.getValueWithContext(
                "gzw", -1, instance);
        logger.info("Protected State : " + state);
        // A stored -1, the unset default, starts the detecting service; 0 is rewritten to 2, and
        // any other value does nothing. For example a first launch reads -1 and starts the
        // service.
        if (state == 0){
            PrefsStore.storeValueWithContext("gzw", 2, instance);
        } else if (state == -1) {
            // Run protect application detecting service.
            try {
                // Any exception from starting the service is ignored so that onCreate continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(
                            new Intent(this, ProtectedAppDetectingService.class));
                } else {
                    startService(new Intent(this, ProtectedAppDetectingService.class));
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other steps because checkProtectedState reads and writes preferences
        // through this static field.
        instance = this;

        VmsLog.initPaths(this);
        // Initialised before initLocation, startDbUpdate and checkProtectedState, which all read
        // or write PrefsStore.
        PrefsStore.init(this);

        initLocation();

        startBackgroundThread();
        registerSmsReceivers();
        startDbUpdate();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        initServices();
        checkProtectedState();
        // Start startup service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, StartUpService.class));
        } else {
            startService(new Intent(this, StartUpService.class));
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // These unregister the receivers registered in onCreate. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);

        unregisterReceiver(batteryReceiver);
    }

    public final void startBackgroundThread() {
        Thread backgroundThread = new Thread(new AntiTheftInitTask(this));
        backgroundThread.start();
    }

    public final void initServices() {
        // Each database singleton gets a helper built on the application context, which outlives
        // any activity.
        SpamDb.initialize(new SpamDb.SpamDbHelper(getApplicationContext()));
        RestoreDb.initialize(new RestoreDb.RestoreDbHelper(getApplicationContext()));
        FirewallDatabase.init(new FirewallDatabase.FirewallDbHelper(getApplicationContext()));
        AntiTheftDatabase.initializeInstance(new AntiTheftDatabase.DBHelper(getApplicationContext()));
        PatternDatabase.init(this, new PatternDatabase.PatternDbHelper(getApplicationContext()));
        AlarmDb.initialize(new AlarmDb.AlarmDbHelper(getApplicationContext()));
        AnalyticDb.initialize(new AnalyticDb.AnalyticDbHelper(getApplicationContext()));
        MalwareDatabase.init(new MalwareDatabase.MalwareDbHelper(getApplicationContext()));
        AcquaintanceDb.initialize(new AcquaintanceDb.AcquaintanceDbHelper(getApplicationContext()));
        NewsDatabase.initialize(new NewsDatabase.DatabaseHelper(getApplicationContext()));

        // The news migration runs on its own thread and starts only after NewsDatabase has been
        // initialised above.
        Thread thread = new Thread(new NewsMigrationTask(this));
        thread.start();
    }

    public final void initLocation() {
        String operator = LocaleHelper.getStoredOperator(this);
        int index = LocaleHelper.indexOfCountry(operator);
        logger.info("Location ID : " + index);
        // An index outside carrierNames, including -1 for an unknown operator, stores id 0 and
        // applies no locale. Otherwise the language and country at that index are applied, and the
        // matching edition config is loaded.
        if (index <= -1 || index >= LocaleHelper.carrierNames.length) {
            PrefsStore.storeValueWithContext("id", 0, this);
        } else {
            LocaleHelper.applyLocale(this,
                    LocaleHelper.languageCodes[index], LocaleHelper.countryCodes[index]);
            try {
                // A failed edition load is only printed, and startup carries on.
                ConfigLoader.loadEdition(this, LocaleHelper.carrierNames[index]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void registerSmsReceivers() {
        // smsSentReceiver listens for ANTI_THEFT_SMS_SENT and smsDeliveredReceiver for
        // ANTI_THEFT_SMS_DELIVERED. Both are kept in fields so onTerminate can unregister them.
        smsSentReceiver = new CallResultReceiver(this);
        smsDeliveredReceiver = new SmsSentReceiver(this);
        IntentFilter sendIntent = new IntentFilter("ANTI_THEFT_SMS_SENT");
        IntentFilter deliveritFilter = new IntentFilter("ANTI_THEFT_SMS_DELIVERED");
        registerReceiver(smsSentReceiver, sendIntent);
        registerReceiver(smsDeliveredReceiver, deliveritFilter);
    }

    public final void startDbUpdate() {
        // Auto-update is on when the preference is unset. A failed start of the update service is
        // ignored.
        boolean autoUpdate = (boolean) PrefsStore.getValueWithContext(
                "dl", true, this);
        if (autoUpdate) {
            Intent updateIntent = new Intent(this, UpdateDBService.class);
            updateIntent.setAction("com.welrozo.mobilesecurity.UPDATE_AUTO");
            // To start UpdateDB service automatically.
            try {
                startService(updateIntent);
            } catch (Exception ignored) {
            }
        }
    }

}
