/*
 * Applies an account configuration passed in the intent. It parses the server reply carried in the
 * "data" extra, stores its session fields and optional settings in PrefsStore and the firewall and
 * spam databases, and then starts the follow-up services. The four required fields are read first,
 * and the handler returns before storing anything if any of them is missing. Each optional section
 * is then read in its own try block, so a missing or malformed section skips only that section.
 * The background services, the backup thread and registerGCM are started only after every value
 * has been written.
 */
package com.welrozo.mobilesecurity.login;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import backup.sync.BackupRunnable;
import app.crypto.HashUtils;
import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.util2.PrefsStore;

import com.crashlytics.android.Crashlytics;
import com.welrozo.mobilesecurity.antispam.CollectingAcquaintanceService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.security_center.GetSecurityAlertService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUserService extends IntentService {

    public ConfigUserService() {
        super("ConfigUserService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String jsonString = intent.getStringExtra("data");
        String imei = intent.getStringExtra("number");
        String sdt = intent.getStringExtra("password");
        JSONObject jsonStr;
        long expirationTime;
        String token;
        int isReg;
        int isAdmin;
        try {
            // The outer object's "message" field is itself a JSON string, so it has to be parsed a
            // second time to reach the account fields.
            jsonStr= new JSONObject(jsonString);
            jsonStr = new JSONObject(jsonStr.getString("message"));
            expirationTime = jsonStr.getLong("expire");
            token = jsonStr.getString("token");
            isReg = jsonStr.getInt("reg");
            isAdmin = jsonStr.getInt("user_type");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // This point is reached only when expire, token, reg and user_type all parsed, so these
        // four keys are always written together.
        PrefsStore.storeValueWithContext("fb",expirationTime, this);
        PrefsStore.storeValueWithContext("ie",token, this);
        PrefsStore.storeValueWithContext("fh",isAdmin, this);
        PrefsStore.storeValueWithContext("fc",isReg, this);

        try {
            Crashlytics.setUserName(imei);
        }catch (Exception e){}

        try {
            int mode = jsonStr.getInt("sms_firewall_mode");
            // A mode of 1 stores true and any other integer stores false. If the key is absent,
            // nothing is stored and the previous value is kept.
            PrefsStore.storeValueWithContext("ca", mode == 1 ? true:false, this);
        }catch (Exception e){}

        try {
            String whiteListCallString = jsonStr.getString("sms_firewall_whitelist");
            // Each whitelist entry is added one by one. An entry that fails partway through leaves
            // the entries before it already added.
            JSONArray daftarPutih = new JSONArray(whiteListCallString);
            FirewallDatabase firewallDatabase = FirewallDatabase.getInstance();
            for(int i=0; i<daftarPutih.length(); i++){
                firewallDatabase.addToWhitelist(daftarPutih.getString(i));
            }
        }catch (Exception e){}

        try {
            String antiTheft= jsonStr.getString("anti_theft");
            JSONObject antiTheftJson = new JSONObject(antiTheft);
            String sdtBackup1 = antiTheftJson.getString("backup_number1");
            PrefsStore.storeValueWithContext("ge",sdtBackup1, this);
            String sdtBackup2 = antiTheftJson.getString("backup_number2");
            PrefsStore.storeValueWithContext("gf",sdtBackup2, this);
            int simLock = antiTheftJson.getInt("simtrack");
            PrefsStore.storeValueWithContext("qyr",simLock, this);
        }catch (Exception e){}

        try{
            String oldSpamWhite = jsonStr.getString("sms_spam_whitelist");
            JSONArray daftarPutih = new JSONArray(oldSpamWhite);
            if (daftarPutih.length() > 0) {
                SpamDb spamDatabase = SpamDb.getInstance();
                for (int i = 0; i < daftarPutih.length(); i++) {
                    // The spam whitelist and blacklist both go through addBlackNumber. The only
                    // difference between the two loops is the flag: 1 here and -1 below.
                    spamDatabase.addBlackNumber(daftarPutih.getString(i), 1);
                }
            }
        } catch (Exception e) {
        }

        try{
            String oldSpamBlack = jsonStr.getString("sms_spam_blacklist");
            JSONArray daftarDen = new JSONArray(oldSpamBlack);
            if (daftarDen.length() > 0) {
                SpamDb spamDatabase = SpamDb.getInstance();
                for (int i = 0; i < daftarDen.length(); i++) {
                    spamDatabase.addBlackNumber(daftarDen.getString(i), -1);
                }
            }
        } catch (Exception e) {
        }

        // The last eight characters of the "number" extra become the key for HashUtils.encrypt.
        // For example, "123456789012345" gives substring(7, 15) = "89012345". The extra must have
        // at least eight characters, or substring throws.
        String encrypt = imei.substring(imei.length() - 8, imei.length());
        String chuoimahoa = HashUtils.encrypt(sdt,encrypt);

        PrefsStore.storeValueWithContext("gu",chuoimahoa, this);

        // collect acquaintance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // From Android O on, a service started while the app may be in the background has to
            // be started with startForegroundService.
            Intent intentStart = new Intent(this, CollectingAcquaintanceService.class);
            startForegroundService(intentStart);
        } else {
            startService(new Intent(this, CollectingAcquaintanceService.class));
        }
        // sim tracking
        AntiTheftConfig.getConfig(this).setSimSerialNumber();
        // Alerts are fetched with silence set to true, so new alerts are stored without
        // notifications. News is requested with showNotify false, so it stays subject to the
        // one-hour throttle in startNewsUpdate.
        GetSecurityAlertService.startAlertUpdate(this,true);
        GetSecurityNewsService.startNewsUpdate(this,false);
        // The backup runs on its own thread and is not awaited, so registerGCM runs while the
        // backup may still be in progress.
        new Thread(new BackupRunnable(ConfigUserService.this)).start();
        AntiTheftConfig.getConfig(this).registerGCM();
    }

}
