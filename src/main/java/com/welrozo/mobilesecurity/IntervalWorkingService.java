/*
 * Runs queued intents one at a time on IntentService's worker thread, with the saved locale
 * applied to its context. For each intent it starts the acquaintance-collecting and server-time
 * services once the app reports it is ready.
 */
package com.welrozo.mobilesecurity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import app.context.LocaleHelper;

import com.welrozo.mobilesecurity.antispam.CollectingAcquaintanceService;
import com.welrozo.mobilesecurity.util.GetServerTimeService;

public class IntervalWorkingService extends IntentService {

    public IntervalWorkingService() {
        super("IntervalWorkingService");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(base));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // If the app isn't ready the intent is simply dropped, and nothing is retried later.
        if (!AppUtils.isAppReady(this)) {
            return;
        }
        startService(new Intent(this, CollectingAcquaintanceService.class));

        startService(new Intent(this, GetServerTimeService.class));
    }
}
