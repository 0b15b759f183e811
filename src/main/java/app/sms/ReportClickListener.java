package app.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.view.View;

import app.cache.model.PageRef;

import com.welrozo.mobilesecurity.antispam.InboxMessageAdapter;

import java.util.ArrayList;

/**
 * Report button of an inbox row: forwards the SMS to the national spam-report short code as
 * "S <sender> <body>". When the phone confirms the last part sent, a local ACTION_SMS_SENT
 * ("da" = the sender) lets the screen record the report.
 */
public class ReportClickListener implements View.OnClickListener {

    public static final String REPORT_NUMBER = "5656";
    public static final String ACTION_REPORT_SENT = "com.welrozo.mobilesecurity.REPORT_SMS_SENT";

    public final InboxMessageAdapter adapter;
    public final PageRef item;

    public ReportClickListener(InboxMessageAdapter adapter, PageRef item, InboxMessageAdapter.InboxMessageViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = adapter.items.indexOf(item);
        final Context context = adapter.context.getApplicationContext();
        BroadcastReceiver sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                context.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    Intent sent = new Intent("com.welrozo.mobilesecurity.ACTION_SMS_SENT");
                    sent.putExtra("da", item.url);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(sent);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(sentReceiver, new IntentFilter(ACTION_REPORT_SENT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sentReceiver, new IntentFilter(ACTION_REPORT_SENT));
        }
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_REPORT_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage("S " + item.url + " " + item.title);
        ArrayList<PendingIntent> sentIntents = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            sentIntents.add(i == parts.size() - 1 ? sentIntent : null);
        }
        smsManager.sendMultipartTextMessage(REPORT_NUMBER, null, parts, sentIntents, null);
    }
}
