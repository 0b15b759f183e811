/*
 * Fetches security news items from the server and stores them. It also reminds the user when no
 * full scan has been recorded for too long. onHandleIntent first checks the scan reminder. It then
 * sends the user, device, token and last known news id, inserts the news items not yet stored for
 * the current user together with their decoded thumbnails, and records the highest server id. It
 * broadcasts a finish intent and can start the news notification service. startNewsUpdate is the
 * entry point; it throttles calls to one per hour unless a notification is requested.
 */
package com.welrozo.mobilesecurity.security_center;

import app.api.ApiConfig;
import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.data.scan.NewsDatabase;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.notify.NotificationBuilder;
import app.security.center.model.NewsItem;
import app.util.AppConstants;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityNewsService extends IntentService {

    public static final String NEWS_TAG = "GetSecurityNewsService";
    /**
     * Shared logger that tags its output with the NETWORK category and this service's name.
     */
    public static TaggedLogger logger = new TaggedLogger("NETWORK",NEWS_TAG);

    /**
     * Save image news, return filepath
     */
    public final String saveThumbnail(byte[] data, long id) {
        // Thumbnails go under the app's private files directory, in security_center/thumbnail.
        StringBuilder path = new StringBuilder().append(getFilesDir().getAbsolutePath()).append(File.separator).append("security_center");
        String thumbnailPath = StringUtils.joinPath(path, File.separator, "thumbnail");
        File folder = new File(thumbnailPath);
        if (!folder.exists()) folder.mkdirs();
        // The file is named after the server id; for example, id 42 gives
        // ".../thumbnail/42_news_". A repeated id overwrites the same file.
        String newsImagePath = new File(folder.getAbsolutePath(), id + "_news_").getAbsolutePath();
        // A failed write is only printed, and the path is still returned even though the file may
        // not exist.
        try {
            app.files.AppUtils.writeBytesToFile(data, newsImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsImagePath;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This early return happens before the finish broadcast, so listeners receive nothing on
        // this path.
        if (!AppUtils.isAppReady(this)) {
            return;
        }
        long now = System.currentTimeMillis();
        // If "al" was never stored, it defaults to now, which makes dayToScan 0, so no reminder is
        // shown.
        long lastQc = (Long) PrefsStore.getValueWithContext("al", now, this);
        long lastNotify = (Long) PrefsStore.getValueWithContext("ap", 0l, this);
        // Integer division rounds down to whole days; for example, 8.5 days gives 8.
        int dayToScan = (int) ((now - lastQc) / (3600 * 24 * 1000));
        int dayToNotify = (int) ((now - lastNotify) / (3600 * 24 * 1000));
        // The reminder needs more than six days since "al" and more than three days since the last
        // reminder. Storing "ap" below enforces the second condition.
        if (dayToScan > 6 && dayToNotify > 3) {
            Context context = this;
            Intent intentActivity = new Intent(context, MSActivity.class);
            intentActivity.setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL");
            NotificationBuilder builder = new NotificationBuilder(this);
            // The fixed request code and notification id 5001 make each reminder replace the
            // previous one instead of stacking.
            PendingIntent pIntent = PendingIntent.getActivity(context, 14134, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.builder.setContentIntent(pIntent);
            String content = getString(R.string.notification_long_time_no_scan,dayToScan);
            builder.builder.setContentText(content);
            content = getString(R.string.notification_long_time_no_scan,dayToScan);
            builder.builder.setTicker(content);
            builder.highPriority = true;
            builder.postSilently(5001);
            PrefsStore.storeValueWithContext("ap",now,this);
        }

        NewsDatabase db = NewsDatabase.getInstance();
        // A stored value of -1 means no id has been saved yet, so the highest server news id in
        // the database is used. The cast requires that a Long was stored under "qur".
        Object idr = PrefsStore.getValueWithContext("qur",Long.valueOf(-1), this);
        long newsId = (long) idr;
        if(newsId<0L) newsId = db.getMaxServerNewsId();
        String message = "";
        JSONObject json = new JSONObject();
        try {
            json.put("number", PrefsStore.getValueWithContext("ha", "", this));
            json.put("imei", MSTelephony.getImei(this));
            json.put("token",PrefsStore.getValueWithContext("ie", "", this));
            json.put("id", newsId);
            json.put("type", "news");
        } catch (JSONException e1) {
            // A failure to build the body is only logged, and the request is still sent with
            // whatever fields were added.
            VmsLog.logExceptionWithTag(NEWS_TAG,e1);
        }

        String msg = CallHttps.callHttps(ApiConfig.getNewsUrl(), json);
        int countNotification = 0;
        JSONArray news;
        JSONObject jsonNews;
        Intent a2COutIntent = new Intent("com.welrozo.mobilesecurity.ACTION_FINISH_UPDATE_SECURITY_CENTER");
        a2COutIntent.putExtra("type_request","news");
        a2COutIntent.putExtra("count_noti", countNotification);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonStr = new JSONObject(msg);
                int code = jsonStr.getInt("code");
                if (code == 200) {
                    message = jsonStr.getString("message");
                    // In this response "message" holds the news array as a JSON string.
                    news = new JSONArray(message);
                    if (news.length() != 0) {
                        long maxId = 0;
                        SQLiteDatabase database = db.acquire();
                        String owner = (String) PrefsStore.getValue("ha","");
                        logger.info("Count = " + news.length());
                        // Released in finally, so an item that fails to parse does not leave the
                        // database acquired.
                        try {
                        // Any item missing a required field throws JSONException, which skips the
                        // rest of the batch and the saving of maxId.
                        for (int i = 0; i < news.length(); i++) {
                            jsonNews = new JSONObject(news.getString(i));
                            NewsItem item = new NewsItem();
                            item.title = jsonNews.getString("title");
                            item.shortDescription = jsonNews.getString("sort_descript");
                            item.webContent = jsonNews.getString("content");
                            long expire = jsonNews.getLong("time");
                            // scale timestamps shorter than 13 digits up to milliseconds
                            if(String.valueOf(expire).length()<13){
                                // This scales the value to 13 digits. For example, the 10-digit
                                // value 1234567890 is multiplied by 10^3 to give 1234567890000.
                                expire = (long) (expire*Math.pow(10,13-String.valueOf(expire).length()));
                            }
                            item.setTime(expire);
                            item.serverNewsId = jsonNews.getInt("_id");
                            item.user = owner;
                            try {
                                // importance is optional; when it is absent, the item keeps its
                                // default.
                                item.important = jsonNews.getBoolean("importance");
                            }catch(JSONException e2){}
                            // The thumbnail is decoded and written before the duplicate check, so
                            // an item that already exists still rewrites its file.
                            item.thumbnail = saveThumbnail(Base64.decode(jsonNews.getString("thumb"), 0), item.serverNewsId);
                            // An item counts as new only if no row has the same user and
                            // server_news_id. A null cursor leaves valid false.
                            Cursor cursor = database.query("NewsAndAlerts", null, "user = ? AND server_news_id = ?",
                                    new String[]{owner, String.valueOf(item.serverNewsId)}, null, null, null);
                            boolean valid = false;
                            if (cursor != null) {
                                valid = cursor.getCount() == 0;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (valid) {
                                long id = database.insert("NewsAndAlerts", null, item.toContentValues());
                                if (id >= 0) {
                                    countNotification = 1;
                                }
                            }
                            // maxId includes items that were skipped as duplicates, so the stored
                            // id moves past everything in this response.
                            if(maxId<item.serverNewsId) maxId = item.serverNewsId;
                        }
                        } finally {
                            db.release();
                        }
                        if(maxId>0) PrefsStore.storeValueWithContext("qur", maxId, this);
                        if(countNotification!=0){
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_UPDATE_SECURITY_CENTER"));
                            a2COutIntent.putExtra("count_noti", countNotification);
                        }
                    }
                } else {
                    // On any code other than 200, the raw response is handed to
                    // ChangeAlroTecService.
                    ChangeAlroTecService.notifyVerifyRequired(this,msg);
                }
                // startNewsUpdate sets this extra from its showNotify argument.
                boolean showNotification = intent.getBooleanExtra("show-notification",false);
                logger.info("Show notification : "+showNotification);
                if(showNotification) {
                    Intent notifyIntent = new Intent(this, SecurityNewsNotifycationService.class);
                    startService(notifyIntent);
                }
                // The fetch time is stored whenever the response parses, including a non-200 code,
                // so that also starts the one-hour throttle.
                PrefsStore.storeValue("GET_SECURITY_CENTER_GET_NEWS_LAST_TIME",System.currentTimeMillis());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The finish intent is sent even for an empty or unparsable response, with count_noti 0
        // unless a new item was inserted.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(a2COutIntent);
    }

    public GetSecurityNewsService() {
        super("GetSecurityNewsService");
    }

    public static void startNewsUpdate(Context context,boolean showNotify){
        if(ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER)){
            return;
        }
        // With no stored time the default is 0, so the first call always passes the interval
        // check.
        long lastTime = (Long) PrefsStore.getValueWithContext("GET_SECURITY_CENTER_GET_NEWS_LAST_TIME",Long.valueOf(0),context);
        long now = Calendar.getInstance().getTimeInMillis();
        // Starts the service only if more than an hour has passed since the last successful fetch.
        // showNotify forces a start and is passed on to the service.
        if(now - lastTime > AppConstants.getHourIntervalMillis() || showNotify) {
            Intent intent = new Intent(context,GetSecurityNewsService.class);
            intent.putExtra("show-notification", showNotify);
            context.startService(intent);
        }
    }

}
