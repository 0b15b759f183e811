package app.sms;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import app.data.scan.AcquaintanceDb;

import com.welrozo.mobilesecurity.antispam.CollectingAcquaintanceService;

/**
 * One collection run of CollectingAcquaintanceService: sent SMS, contacts and the bundled carrier
 * numbers go into the Acquaintance table. A run asked for while one is going does nothing. The
 * next run reads only what changed since this one started.
 */
public class CollectThread extends Thread {

    public final CollectingAcquaintanceService service;

    public CollectThread(CollectingAcquaintanceService service) {
        super("CollectThread");
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.collecting.compareAndSet(false, true)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        AcquaintanceDb db = AcquaintanceDb.getInstance();
        SQLiteDatabase database = db.openDatabase();
        try {
            service.collectSms(database);
            service.collectContacts(database);
            service.loadViettelNumbers(database);
            service.lastCollectTime = startTime;
        } finally {
            db.close();
            service.collecting.set(false);
        }
        Intent finishIntent = new Intent("com.welrozo.mobilesecurity.ACTION_FINISH_COLLECT_ACCQUAINTANCE");
        finishIntent.putExtra("status", service.collecting.get());
        LocalBroadcastManager.getInstance(service.context).sendBroadcast(finishIntent);
    }
}
