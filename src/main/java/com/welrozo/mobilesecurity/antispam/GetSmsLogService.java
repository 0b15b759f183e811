/*
 * Fetches the server's ws_api/agent/getlog response, parses its message into PageMeta entries, and
 * files each entry by its flags value into the spam store or the firewall history, checking the
 * acquaintance table for spam entries. This run's counts are added to the unread totals kept in
 * PrefsStore, and local broadcasts announce them. Every handled intent that passes the readiness
 * check ends with a finish broadcast, even after an error. requestSmsLog is the entry point: it
 * skips runs when both features are missing and throttles on the bc timestamp written after each
 * 200 response.
 */
package com.welrozo.mobilesecurity.antispam;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.util.AppConstants;
import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.data.scan.AcquaintanceDb;
import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.log.TaggedLogger;
import app.api.ApiConfig;
import c.e.a.sms.MessageParser;
import app.cache.model.CacheRecord;
import app.cache.model.PageMeta;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class GetSmsLogService extends IntentService {
    public TaggedLogger logger;
    public static final String logTag = GetSmsLogService.class.getSimpleName();

    public GetSmsLogService() {
        super("GetSmsLogService");
        logger = new TaggedLogger("", logTag);
    }

    /**
     * Runs on the IntentService worker thread one intent at a time, so the blocking network call
     * does not run on the main thread.
     */
    @Override
    public void onHandleIntent(Intent workIntent) {
        // Returns before the finish intent is built, so when the app is not ready no
        // ACTION_FINISH_LOAD_SMS_SPAM broadcast is sent at all.
        if (!AppUtils.isAppReady(this))
            return;
        logger.info("");
        // Both counts start at 0, so listeners receive zeros when the response is empty or not a
        // 200, or when an exception stops processing early.
        Intent finishIntent = new Intent("com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM");
        finishIntent.putExtra("count_sms_spam", 0);
        finishIntent.putExtra("count_firewall_spam", 0);
        try {
            Context context = getApplicationContext();
            JSONObject data = new JSONObject();
            String rawResponse = CallHttps.callHttpsEx(context, ApiConfig.getBaseUrl() + "ws_api/agent/getlog", 5000, data);
            logger.info("Response %s", rawResponse);
            // Stamped on every spam record created below.
            String ha = (String) PrefsStore.getValue("ha", "");
            int countFirewallSpam = 0;
            int countSmsSpam = 0;
            // An empty response skips parsing and storage, leaving the stored totals and bc
            // unchanged, but the show-notification check below still runs.
            if (!TextUtils.isEmpty(rawResponse)) {
                JSONObject response = new JSONObject(rawResponse);
                // Only code 200 is processed; any other code hands the raw response to
                // notifyVerifyRequired.
                if (response.getInt("code") == 200) {
                    String message = response.getString("message");
                    List<PageMeta> messages = new MessageParser().parseMessages(message);
                    FirewallDatabase firewallDatabase = FirewallDatabase.getInstance();
                    SpamDb spamDb = SpamDb.getInstance();
                    AcquaintanceDb acquaintanceDb = AcquaintanceDb.getInstance();
                    // Flags other than 101, 102, 105 and 106 match no case and are neither stored
                    // nor counted.
                    for (PageMeta msg : messages) {
                        // 101 and 102 go to the spam store, 105 and 106 to the firewall history
                        switch (msg.flags) {
                            // Flag 101 is dropped when anti-spam is missing or the sender is
                            // already an acquaintance; otherwise it is stored and counted.
                            case 101: {
                                if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM))
                                    break;
                                if (acquaintanceDb.containsNumber(msg.name))
                                    break;
                                spamDb.insertSpam(new CacheRecord(ha, msg.name, msg.mimeType, msg.size));
                                countSmsSpam++;
                                break;
                            }
                            case 105:
                            // 105 and 106 share one branch: each adds a history row and one count
                            // unless the SMS firewall function is missing. No acquaintance check
                            // is made.
                            case 106: {
                                if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL))
                                    break;
                                firewallDatabase.addHistory(msg.name, msg.mimeType, msg.size);
                                countFirewallSpam++;
                                break;
                            }
                            case 102: {
                                if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM))
                                    break;
                                int status = spamDb.getBlackListType(msg.name);
                                // && binds tighter than ||, and status == -1 already rules out
                                // -100, so the test is status == -1 or not an acquaintance. The
                                // record is stored either way. For example, status 3 with an
                                // acquaintance number is stored but not counted, while status -1
                                // with the same number is counted too.
                                if (status == -1 && status != -100 || !acquaintanceDb.containsNumber(msg.name))
                                    countSmsSpam++;
                                spamDb.insertSpam(new CacheRecord(ha, msg.name, msg.mimeType, msg.size));
                                break;
                            }
                        }
                    }
                    // This run's counts are added to the stored unread totals; for example, 2
                    // stored plus 3 new stores 5. The casts expect int values under these keys.
                    int currentCountFirewallSpam = (Integer) PrefsStore.getValueWithContext("NEW_SMS_FIREWALL_COUNT", 0, context);
                    int currentCountSpam = (Integer) PrefsStore.getValueWithContext("NEW_SPAM_SMS_COUNT", 0, context);
                    countFirewallSpam = countFirewallSpam + currentCountFirewallSpam;
                    PrefsStore.storeValueWithContext("NEW_SMS_FIREWALL_COUNT", countFirewallSpam, context);
                    countSmsSpam = countSmsSpam + currentCountSpam;
                    PrefsStore.storeValueWithContext("NEW_SPAM_SMS_COUNT", countSmsSpam, context);
                    logger.info("AlroTec %d, Spam %d unread", countFirewallSpam, countSmsSpam);
                    // Tested against the accumulated totals, so these broadcasts fire on every 200
                    // response while any total is above 0, even if this run found nothing new.
                    if (countFirewallSpam > 0 || countSmsSpam > 0)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_SPAM_SMS_CONFIG"));
                    if (countFirewallSpam > 0) {
                        if (!ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL)) {
                            Intent broadcastIntent = new Intent("com.welrozo.mobilesecurity.ACTION_GET_SMS_FIREWALL_LOG_FINISH");
                            broadcastIntent.putExtra("length", countFirewallSpam);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                        }
                    }
                    if (countSmsSpam > 0) {
                        if (!ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM)) {
                            Intent broadcastIntent = new Intent("com.welrozo.mobilesecurity.ACTION_GET_SPAM_SMS_LOG_FINISH");
                            broadcastIntent.putExtra("length", countSmsSpam);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                        }
                    }
                    // Overwrites the zeros set at the start with the accumulated totals.
                    finishIntent.putExtra("count_sms_spam", countSmsSpam);
                    finishIntent.putExtra("count_firewall_spam", countFirewallSpam);
                    // Records when the last 200 response was processed. requestSmsLog throttles on
                    // this value.
                    PrefsStore.storeValueWithContext("bc", Calendar.getInstance().getTimeInMillis(), context);
                } else
                    ChangeAlroTecService.notifyVerifyRequired(this, rawResponse);
            }
            // Read even when the response was empty or not a 200. NotifySpamSmsService reads the
            // stored spam total itself.
            boolean showNotification = workIntent.getBooleanExtra("show-notification", false);
            logger.info("showNotification %b", showNotification);
            if (showNotification)
                startService(new Intent(this, NotifySpamSmsService.class));
        } catch (Exception e) {
            // Malformed JSON, a missing field or a failed call is only logged at debug level, and
            // the rest of the try block is skipped, including the notification start.
            logger.debug(e.toString());
        }
        // Sent on every path past the readiness check, so a listener waiting for the load hears
        // back.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(finishIntent);
    }

    /**
     * Starts the service unless both anti-spam and the SMS firewall are missing. When force is
     * false, it also waits for the hourly interval since bc. With bc at 0 (never run), elapsed
     * equals the current time, so the first unforced call goes through.
     */
    public static void requestSmsLog(Context context, boolean force) {
    if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM)
            && ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL))
        return;
        long lastTime = (Long) PrefsStore.getValueWithContext("bc", 0L, context);
        if (!force) {
            // Math.abs means a bc far in the future, such as after the clock is set back, still
            // lets a run through once the gap exceeds the interval, instead of blocking it
            // indefinitely.
            long elapsed = Math.abs(Calendar.getInstance().getTimeInMillis() - lastTime);
            ConfigLoader.getInstance();
            // at most one run per hour unless forced
            if (elapsed <= AppConstants.getHourIntervalMillis())
                return;
        }
        // No show-notification extra is set, so runs started here never start
        // NotifySpamSmsService.
        context.startService(new Intent(context, GetSmsLogService.class));
    }
}
