/*
 * Fetches security alerts from the server, stores the new ones and notifies the user about them.
 * onHandleIntent asks the warning list endpoint for alerts newer than the stored last time. It
 * inserts each alert not yet stored for the current user into the NewsAndAlerts table. Unless the
 * request was silent, it posts a notification through showAlertNotification and may also open a
 * dialog. It then records the newest alert time and the unread count, and always broadcasts a
 * finish intent. startAlertUpdate is the entry point; it does nothing when the security center
 * function is missing from the configuration.
 */
package com.welrozo.mobilesecurity.security_center;

import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.data.scan.NewsDatabase;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.log.VmsLog;
import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;
import app.security.center.model.AlertItem;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.dialog.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityAlertService extends IntentService {

    /**
     * Log tag for this service's debug output.
     */
    public static final String ALERT_TAG = "GetSecurityAlertService";

    /**
     * Posts an alert notification and returns its id.
     */
    public final int showAlertNotification(Context context, String title, String content, long id) {
        // Html.fromHtml strips the markup, so the notification and the dialog show plain text.
        String newsContent = String.valueOf(Html.fromHtml(content).toString());
        // The returned id is used both to post this notification and as the "notification_id"
        // extra handed to the dialog.
        int id_noti = NotificationHelper.addNotification(2000);
        Intent intent = new Intent(context, Dialog.class);
        intent.putExtra("title", title);
        intent.putExtra("content", newsContent);
        intent.putExtra("icon_type", 1);
        intent.putExtra("notification_id", id_noti);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // PendingIntent matching ignores extras, so a request code that differs per call keeps
        // FLAG_UPDATE_CURRENT from overwriting the title and content of an alert notification that
        // is still showing. The millisecond clock is truncated to int here.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder nBuilder = new NotificationBuilder(context);
        nBuilder.setOngoingExclusive(false);
        nBuilder.builder.setContentText(newsContent);
        nBuilder.builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        nBuilder.wakeTimeout = 4000;
        // Android reads the pattern as alternating off and on durations, so this gives two
        // one-second buzzes separated by one-second pauses.
        nBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        nBuilder.builder.setLights(Color.RED, 1500, 500);
        nBuilder.builder.setTicker(newsContent);
        nBuilder.setTitle(title);
        nBuilder.builder.setContentIntent(pIntent);
        nBuilder.postSilently(id_noti);
        return id_noti;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra counts as not silent.
        boolean silence = intent.getBooleanExtra("silence", false);
        Object myNumber = PrefsStore.getValueWithContext("ha", "", this);
        String imei = MSTelephony.getImei(this);
        Object token = PrefsStore.getValueWithContext("ie", "", this);
        NewsDatabase db = NewsDatabase.getInstance();
        // A stored value of -1 means no alert time has been saved yet. The newest alert time
        // already in the database is then used instead.
        Long lastTime = (Long) PrefsStore.getValueWithContext("que",Long.valueOf(-1), this);
        if(lastTime<0) lastTime = db.getMaxAlertTime();
        String url = StringUtils.buildUrl(new StringBuilder(), "ws_api/agent/warning/list");
        String params = "user_name=%s&device_imei=%s&user_token=%s&last_time=%d";
        // The user name and token are URL-encoded, but the IMEI is inserted as it is. lastTime
        // fills the %d slot as a Long.
        String result = CallHttps.callGetHttps(url, params, Uri.encode(String.valueOf(myNumber)), imei, Uri.encode(String.valueOf(token)),lastTime);
        VmsLog.logDebugWithTag(ALERT_TAG, "Response : " + result);
        // countNotification works as a flag, not a count: it only ever goes from 0 to 1.
        int countNotification = 0;
        Intent a2COutIntent = new Intent("com.welrozo.mobilesecurity.ACTION_FINISH_UPDATE_SECURITY_CENTER");
        a2COutIntent.putExtra("type_request", "alert");
        // The finish intent carries a count of 0 by default. It is broadcast at the end even when
        // the response is empty, the code is not 200, or the JSON fails to parse.
        a2COutIntent.putExtra("count_noti", countNotification);
        if (!TextUtils.isEmpty(result)) {
            try {
                // Despite its name, lastId holds the largest warning_time seen, which becomes the
                // next request's last_time.
                long lastId = -1;
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONArray alerts = new JSONArray(json.getString("data"));
                    if (alerts.length() != 0) {
                        SQLiteDatabase database = db.acquire();
                        // The owner defaults to a single space here, not to an empty string.
                        String owner = (String) PrefsStore.getValue("ha", " ");
                        // Released in finally, so an alert that fails to parse does not leave the
                        // database acquired.
                        try {
                        // The array is walked from its last element to its first.
                        for (int i = alerts.length()-1; i >= 0; i--) {
                            json = new JSONObject(alerts.getString(i));
                            String alertId = json.getString("warning_id");
                            long alerttime = json.getLong("warning_time");
                            lastId = lastId < alerttime ? alerttime: lastId;
                            JSONObject alert = json.getJSONObject("options");
                            String message = alert.getString("message");
                            String title = alert.getString("title");
                            String level = alert.getString("type");
                            int priority = alert.getInt("priority");
                            // time_expire is read as an int number of seconds and scaled to
                            // milliseconds. For example, 90 becomes 90000.
                            long expire = ((long) alert.getInt("time_expire")) * 1000;
                            String newsContent = String.valueOf(Html.fromHtml(message).toString());
                            AlertItem aItem = new AlertItem();
                            aItem.title = title;
                            aItem.shortDescription = newsContent;
                            aItem.webContent = newsContent;
                            aItem.setTime(alerttime);
                            aItem.serverAlertId = alertId;
                            aItem.alertTime = alerttime;
                            aItem.priority = priority;
                            aItem.alertType = level;
                            aItem.expireTime = expire;
                            aItem.user = owner;
                            // An alert counts as new only if no row has the same user and
                            // server_alert_id. This prevents duplicates when the server returns an
                            // alert again.
                            Cursor cursor = database.query("NewsAndAlerts", null, "user = ? AND server_alert_id = ?",
                                    new String[]{owner, String.valueOf(aItem.serverAlertId)}, null, null, null);
                            boolean valid = false;
                            if (cursor != null) {
                                // A null cursor leaves valid false, so that alert is skipped and
                                // not inserted.
                                valid = cursor.getCount() == 0;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (valid) {
                                long id = database.insert("NewsAndAlerts", null, aItem.toContentValues());
                                if (id >= 0) {
                                    countNotification = 1;
                                }
                                if (!silence) {
                                    int id_noti = -1;
                                    // A notification is only posted for a row that was actually
                                    // inserted and whose expiry is still in the future.
                                    if (id >= 0 && expire >= System.currentTimeMillis()) {
                                        // Priority 1 and 2 alerts get a notification, priority 1
                                        // alerts also open the dialog directly, and higher values
                                        // are stored without either. Because 1 is at most 2, the
                                        // dialog always receives a real notification id.
                                        if (priority <= 2) {
                                            id_noti = showAlertNotification(getApplicationContext(), title, newsContent,id);
                                        }
                                        if (priority == 1) {
                                            Context context = getApplicationContext();
                                            Intent intentDialog = new Intent(context, Dialog.class);
                                            intentDialog.putExtra("title", title);
                                            intentDialog.putExtra("content", newsContent);
                                            intentDialog.putExtra("icon_type", 1);
                                            intentDialog.putExtra("notification_id", id_noti);
                                            intentDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            context.startActivity(intentDialog);
                                        }
                                    }
                                }
                            }
                        }
                        } finally {
                            db.release();
                        }
                        // Only a positive time is saved, so an empty batch keeps the previous
                        // value.
                        if(lastId>0) PrefsStore.storeValueWithContext("que", lastId, this);
                        if (countNotification != 0) {
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_UPDATE_SECURITY_CENTER"));
                            a2COutIntent.putExtra("count_noti", countNotification);
                        }
                    }
                }
                // The unread count is refreshed whenever the response parses, even when the code
                // is not 200.
                PrefsStore.storeValue("SC_ALERT_NUMBER", NewsDatabase.getInstance().getUnreadAlertCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(a2COutIntent);
    }

    public GetSecurityAlertService() {
        super("GetSecurityNewsService");
    }

    /**
     * The flag b becomes the "silence" extra: true stores new alerts without notifying.
     */
    public static void startAlertUpdate(Context context,boolean b) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER)) {
            return;
        }
        Intent intent = new Intent(context, GetSecurityAlertService.class);
        intent.putExtra("silence", b);
        context.startService(intent);
    }
}
