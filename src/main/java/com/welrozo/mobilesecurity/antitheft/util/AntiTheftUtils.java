/*
 * Static helpers for the anti-theft feature. Init turns the feature on, and, when a user token is
 * stored, registers for push messages, starts the controller and may resume scheduled reports.
 * Other helpers check whether this app's accessibility service is enabled and whether Google Play
 * services are available. showHandlerSystemAlert hops onto the main thread and then calls
 * showSystemAlert, which draws an overlay alert from Intent extras. login checks a typed password
 * against a stored hash.
 */
package com.welrozo.mobilesecurity.antitheft.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.crypto.HashUtils;
import app.log.VmsLog;
import app.util2.PrefsStore;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.actions.report.ReportScheduled;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SMSUtil;
import com.welrozo.mobilesecurity.antitheft.services.AntiTheftController;
import com.welrozo.mobilesecurity.antitheft.services.MSAccessibility;

import java.util.StringTokenizer;

public class AntiTheftUtils {

	/**
	 * The active flag is set before the try block, so it stays on even when the token is empty or
	 * a later step throws. Every later step needs a non-empty stored token. Reports resume only
	 * when the device is marked missing and the report interval is neither null nor empty. Any
	 * exception is logged and swallowed.
	 */
	public static void Init(Context context) {
		AntiTheftConfig.getConfig(context).setAntiTheftActive(true);
		try {
			String authenToken = AntiTheftConfig.getConfig(context).getUserAuthenToken();
			
			if (!TextUtils.isEmpty(authenToken)) {
				AntiTheftConfig.getConfig(context).registerGCM();
				
				AntiTheftController.startAntiTheft(context, null);
				
				if (AntiTheftConfig.getConfig(context).isMissing() && AntiTheftConfig.getConfig(context).getIntervalReport() != null && !"".equals(AntiTheftConfig.getConfig(context).getIntervalReport()))
					ReportScheduled.getInstance(context).run();
			}
			
		} catch (Exception e) {
			VmsLog.logException(e);
		}
	}
	
	/**
	 * Keeps only the digit run at the start of each dot-separated part of the release string. For
	 * example, "7.1.2-beta" becomes "7.1.2", and a part with no leading digit, such as "R",
	 * becomes empty. If an exception occurs, the result is the portion already built, or "".
	 */
	public static String getBuildVersionRelease() {
        String version = "";
        try {
            String androidApiLevel = Build.VERSION.RELEASE;
            StringTokenizer tokenizer = new StringTokenizer(androidApiLevel, ".");
            boolean first = true;
            while (tokenizer.hasMoreElements()) {
                androidApiLevel = tokenizer.nextToken();
                if(null!=androidApiLevel) // the leading digits of each part: "10" stays "10"
                    androidApiLevel=androidApiLevel.replaceAll("\\D.*", "");
                if(first) {
                    first = false;
                    version = androidApiLevel;
                }else
                    version+="."+androidApiLevel;
            }
        } catch (Exception e) {}
        return version;
    }
	
	/**
	 * Always returns true, whatever the device state.
	 */
	public static boolean isEnableGCM() {
		return true;
	}
	
	/**
	 * The service is matched as "package/canonical class name" against the colon-separated
	 * enabled-services list, ignoring case. If the global switch can't be read, it stays 0 and the
	 * result is false. A null list, or a list with no match, also returns false.
	 */
	public static boolean isAccessibilitySettingsOn(Context context) {
		boolean isAccessEnabled = false;
		int accessibilityEnabled = 0;
		final String PREF_SETTING_SECURE = "accessibility_enabled";
		final String PREF_SETTING_PATH_NAME = "enabled_accessibility_services";
		final String ANY_STRING = "/";

		String service = context.getPackageName()
				+ ANY_STRING
				+ MSAccessibility.class.getCanonicalName();
		ContentResolver accessibilityFound = context.getContentResolver();
		try {
			accessibilityEnabled = Settings.Secure.getInt(accessibilityFound,
					PREF_SETTING_SECURE);
		} catch (Exception e) {
			VmsLog.logException(e);
		}
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(accessibilityFound,
					PREF_SETTING_PATH_NAME);
			if (settingValue == null)
				return false;
			TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
					':');
			mStringColonSplitter.setString(settingValue);
			while (mStringColonSplitter.hasNext()) {
				if (mStringColonSplitter.next().equalsIgnoreCase(service)) {
					return true;
				}
			}
		} else {
			return false;
		}

		return isAccessEnabled;
	}
	
	/**
	 * Posting to the main looper lets any thread, such as a background SMS or push handler, call
	 * this while the view work still runs on the UI thread.
	 */
	public static void showHandlerSystemAlert(final Context context, final Intent intent, final boolean isActionSms) {
		Handler mHandler = new Handler(context.getMainLooper());
		
		mHandler.post(new Runnable() {
	        public void run() {
		        showSystemAlert(context, intent, isActionSms);
	        }
	   });
	}
	
	/**
	 * Android O and later use the application-overlay window type, and earlier releases use the
	 * toast type. When the title or message extra is empty, the layout's own text is kept.
	 */
	public static void showSystemAlert(final Context context, final Intent intent, final boolean isActionSms) {
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_TOAST,
				0,
				PixelFormat.TRANSPARENT);
		lp.windowAnimations = android.R.style.Animation_Translucent;
		
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View myView = inflater.inflate(R.layout.dialog_antitheft_alert, null);
		
		final String title = intent.getStringExtra("title");
		final String msg = intent.getStringExtra("msg");
		final String phoneNumber = intent.getStringExtra("phoneNumber");
		
		TextView tv_title = (TextView) myView.findViewById(R.id.tv_alert_title);
		TextView tv_message = (TextView) myView.findViewById(R.id.tv_alert_message);
		
		if (!TextUtils.isEmpty(title))
			tv_title.setText(title);
		if (!TextUtils.isEmpty(msg))
			tv_message.setText(msg);
		
		Button btn_cancel = (Button) myView.findViewById(R.id.btn_cancel);
		// Pressing cancel removes the overlay right away. The "stopped" notice runs on a new
		// thread: for SMS-triggered alerts it is texted back to the phoneNumber extra, and
		// otherwise it is only logged.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
                    public void run() {
                    	if (isActionSms) {
                    		String text = context.getString(R.string.action_alert_stoped);
		    				SMSUtil.sendSMS(context, phoneNumber, text, 0);
                    	} else {
                    		VmsLog.logDebug(context.getString(R.string.action_alert_stoped));
                    	}
                    }
				}).start();
				windowManager.removeView(myView);
			}
			
		});

		windowManager.addView(myView, lp);
	}
	
	/**
	 * The typed password is hashed with the last eight characters of the stored "ha" value as key,
	 * and the result is compared with the stored "gu" value. If the stored value is shorter than
	 * eight characters, substring throws, and the method returns false.
	 */
	public static boolean login(Context context, String passw) {
		try {
			String login_pass = (String) PrefsStore.getValueWithContext("ha", "", context);
			String encryptPwd = HashUtils.encrypt(passw, login_pass.substring(login_pass.length()-8, login_pass.length()));
			String password = (String) PrefsStore.getValueWithContext("gu", "", context);
			if (password.equals(encryptPwd))
				return true;
		} catch (Exception e) {}
		
		return false;
	}
	
	/**
	 * Returns true only when Play services reports SUCCESS; any other status code gives false.
	 */
	@SuppressWarnings("deprecation")
    public static boolean checkPlayServices(Context context) {
		GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(context);
		
		if (resultCode != ConnectionResult.SUCCESS) {
			return false;
		}

		return true;
	}
}
