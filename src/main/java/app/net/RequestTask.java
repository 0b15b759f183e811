/*
 * Background thread that sends one JSON request to the user API and reports back on the activity's
 * UI thread. run posts onStart, chooses an HTTPS or HTTP call from the URL's scheme, sends the
 * body from getRequestBody, parses the reply and posts onResult. Subclasses build their body with
 * buildRequestBody, which adds the phone number, device IMEIs and a numeric request type.
 */
package app.net;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiConfig;
import app.log.TaggedLogger;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.connect.CallHttps;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestTask extends Thread {
  public TaggedLogger logger = new TaggedLogger("REGISTER", RequestTask.class.getSimpleName());

  /**
   * Both callbacks run on the UI thread: onStart before the network call and onResult after it.
   */
  public interface Listener {
    void onStart();
    void onResult(JSONObject result);
  }

  /**
   * Set this before start(). It is read only when each notifier runs, and if it is null the
   * callback is skipped.
   */
  public Listener listener;
  public AppCompatActivity activity;

  public RequestTask(AppCompatActivity activity) {
    this.activity = activity;
  }

  public static Listener getListener(RequestTask task) {
    return task.listener;
  }

  public abstract JSONObject getRequestBody();

  public JSONObject buildRequestBody(String phone, int requestType, Context context) {
    if (TextUtils.isEmpty(phone)) {
      // An empty or null phone stops the request before any device data is read.
      throw new NullPointerException("The phone number is not NULL on request type is " + requestType);
    }

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("number", phone);
      jsonObject.put("imei", MSTelephony.getImei(context));
      List<String> imeIs = MSTelephony.getIMEIs(context);
      if (imeIs.isEmpty()) {
        logger.info("Get Empty IMEI");
      } else {
        logger.info("Get IMEI %s", imeIs.toString());
      }
      // A second IMEI is sent only when at least two are returned; index 1 is the second slot.
      if (imeIs.size() >= 2) {
        jsonObject.put("imei2", imeIs.get(1));
      }
      jsonObject.put("type", requestType);
      return jsonObject;
    } catch (Exception ex) {
      logger.info("Get IMEI failed %s", ex.toString());
      JSONObject fallback = new JSONObject();
      try {
        fallback.put("number", phone);
        fallback.put("type", requestType);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return fallback;
    }
  }

  public String getServerUrl() {
    return ApiConfig.getUserUrl();
  }

  @Override
  public void run() {
    activity.runOnUiThread(new StartNotifier(this));

    String endPoint = getServerUrl();

    String data;
    if (endPoint.startsWith("https")) {
      data = CallHttps.callHttps(getServerUrl(), 10000, getRequestBody());
    } else {
      data = CallHttps.callHttp(getServerUrl(), 10000, getRequestBody());
    }

    JSONObject jsonObject = null;

    try {
      // If the reply is not valid JSON, jsonObject stays null and the listener receives null.
      jsonObject = new JSONObject(data);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    activity.runOnUiThread(new ResultNotifier(this, jsonObject));
  }
}
