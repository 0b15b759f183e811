package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;

import app.cache.model.PageRef;
import app.data.scan.AcquaintanceDb;
import app.log.VmsLog;

/**
 * Listens for the broadcast that an SMS was sent and records the selected message as reported.
 */
public class SmsSentReceiver extends BroadcastReceiver {

  public final AntiSpamInboxMessageFragment fragment;

  public SmsSentReceiver(AntiSpamInboxMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Null intents and any action other than the SMS-sent action are ignored.
    if (intent == null || !"com.welrozo.mobilesecurity.ACTION_SMS_SENT".equals(intent.getAction())) {
      return;
    }
    String address = intent.getStringExtra("da");
    PageRef page = (PageRef) AntiSpamInboxMessageFragment.getMessages(fragment)
        .get(AntiSpamInboxMessageFragment.getAdapter(fragment).selectedPosition);
    // The report is recorded only when the sent address matches the sender (url) of the item
    // selected in the adapter.
    if (!address.equals(page.url)) {
      return;
    }
    AcquaintanceDb db = AcquaintanceDb.getInstance();
    String id = page.getCacheKey();
    SQLiteDatabase readable = db.openDatabase();
    boolean success = false;
    try {
      ContentValues values = new ContentValues();
      values.put("_id", id);
      // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as success.
      long rowId = readable.insert("ReportSms", null, values);
      if (rowId > 0) {
        success = true;
      }
    } catch (Exception e) {
      VmsLog.logExceptionWithTag(AcquaintanceDb.TAG, e);
    }
    // The database is closed whether or not the insert threw.
    db.close();
    if (success) {
      // The item is marked and the list refreshed only after a successful insert.
      page.selected = true;
      AntiSpamInboxMessageFragment.getAdapter(fragment).notifyDataSetChanged();
    }
  }
}
