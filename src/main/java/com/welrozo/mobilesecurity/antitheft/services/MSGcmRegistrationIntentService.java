package com.welrozo.mobilesecurity.antitheft.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.log.VmsLog;
import app.util2.PrefsStore;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.net.MobileHttpResponse;
import com.welrozo.mobilesecurity.antitheft.net.MobileWebServices;
import com.welrozo.mobilesecurity.antitheft.util.AntiTheftUtils;

import java.io.IOException;
import java.util.Random;

/**
 * Runs on the IntentService worker thread. It sends the push token to the server, or "No gcm" when
 * Play Services or token retrieval fails.
 */
public class MSGcmRegistrationIntentService extends IntentService {
  public static final String TAG = MSGcmRegistrationIntentService.class.getSimpleName();
  public static final int BACKOFF_MILLI_SECONDS = 2000;
  public static final int MAX_ATTEMPTS = 5;

  public MSGcmRegistrationIntentService() {
    super("ANTI-THEFT");
  }

  @Override
  public void onHandleIntent(Intent arg0) {

    // Unregistered installs send nothing, not even the "No gcm" fallback.
    if(!AppUtils.isRegistered(this)) return;

    Context ctx = getApplicationContext();

    try {

      //Check play-services
      boolean checkGcm = AntiTheftUtils.checkPlayServices(ctx);

      if(checkGcm)

        try
        {

          String token = getTokenBackOff();
          if (token == null) {
            // Every attempt failed: the "No gcm" path, as without Play services.
            handNoGcm();
          } else {
            sendRegistrationGCMTokenToServer(token);
            // Set once sending returns, whatever the server response was.
            PrefsStore.storeValueWithContext("sentTokenToServer", true, ctx);
          }


        }catch (Exception e){
          VmsLog.logException(e);
          handNoGcm();
          Crashlytics.logException(e);


        }
      else{
        handNoGcm();
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Crashlytics.log("Result code :" + result);
      }

    }catch (Exception e){
      VmsLog.logException(e);
      handNoGcm();
      Crashlytics.logException(e);
    }

  }
  /**
   * Up to 5 attempts, with a wait between attempts but not after the last. The first wait is
   * 2000–2999 ms and doubles each time, e.g. 2500, 5000, 10000, 20000 = 37.5 s at most. Returns
   * null if every attempt fails (the caller then takes the "No gcm" path).
   */
  private String getTokenBackOff(){
    String token = null;
    // Locks on the shared TAG string, so concurrent calls in this process run one at a time.
    synchronized (TAG) {

      final String senderId = ConfigLoader.config.gcmId;
      VmsLog.debugFormattedWithTag(TAG,"GCM id : %s", senderId);

      Random random = new Random();
      InstanceID instanceID = InstanceID.getInstance(this);

      // Retry upto 5 times; double wait time
      int i;
      long waitTime = BACKOFF_MILLI_SECONDS + random.nextInt(1000); // Add random time
      for (i = 1; i <= MAX_ATTEMPTS; i++) {

        try {
          token = instanceID.getToken(ConfigLoader.config.gcmId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
          if(token != null && !token.isEmpty()) {
            break;
          }
        } catch (IOException e) {
          // Failed attempt, retried below
        }

        // Pause here, so we're not just spamming the network for registration attempts
        if (i != MAX_ATTEMPTS) {
          try {

            Thread.sleep(waitTime);
            waitTime *= 2; // Increase the wait time, since we basically failed
          } catch (InterruptedException e) {
            // An interrupt stops retrying and returns the current token, which may be null.
            break;
          }
        }
      }
    }


    return token;
  }

  private void handNoGcm(){

    // The literal "No gcm" is sent and also stored as the notification id.
    sendRegistrationGCMTokenToServer("No gcm");

  }

  private void sendRegistrationGCMTokenToServer(String token) {
    MobileHttpResponse response = MobileWebServices.getInstance().setPushRegistrationId(this, token);

    AntiTheftConfig config = AntiTheftConfig.getConfig(MSGcmRegistrationIntentService.this);
    config.setNotificationId(token);

    // "jd" is cleared only when the server returned a response. The C2DM flag below is set either
    // way.
    if(response != null){
      PrefsStore.storeValueWithContext("jd", false, this);
    }

    config.setRegisterC2dm(true);
  }
}
