/*
 * Issue for a risky device setting, chosen by a key string: install_non_market_apps stands for
 * unknown sources and ia for USB debugging. The constructor fills title and detail from string
 * resources for those two keys, and isPresent reads the matching Settings.Secure value. The intro,
 * detail and settings-intent helpers map the same key to texts and a settings screen. Any other
 * key gets no title or detail and "Unknown" helper texts, and every key other than ib opens the
 * general settings screen.
 */
package app.scan.core.model.issue;

import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;

import java.util.Locale;

public class ConfigIssue extends ThreatInfo {
    public Uri iconUri;
    public String key;

    public String detail;
    public String title;

    /**
     * The int title argument is not used. Key must be non-null, since equals is called on it. A
     * key other than the two known ones leaves title and detail null.
     */
    public ConfigIssue(Context context, String key, int title){
        this.key = key;
        if(this.key.equals("install_non_market_apps")){
            setTitle(context.getString(R.string.issue_config_des_unknown_source));
            setDetail(context.getString(R.string.issue_config_title_unknown_source));
        }
        else if(this.key.equals("ia")){
            setTitle(context.getString(R.string.issue_config_des_usb_debugging));
            setDetail(context.getString(R.string.issue_config_title_usb_debugging));
        }
        this.iconUri = Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d", context.getPackageName(), R.drawable.ic_default_config));
    }

    /**
     * Key stays null here, so it must be set before isPresent or any helper runs, since each of
     * them calls key.equals.
     */
    public ConfigIssue() {}

    @Override
    public Uri getIconUri() {
        return iconUri;
    }

    /**
     * Returns title, which the constructor fills from an issue_config_des_* resource.
     */
    @Override
    public String getDescription() {
        return title;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * Returns detail, which the constructor fills from an issue_config_title_* resource.
     */
    @Override
    public String getTitle() {
        return this.detail;
    }

    @Override
    public String getType() {
        return ConfigIssue.class.getSimpleName();
    }

    @Override
    public String getThreatName() {
        return null;
    }

    @Override
    public boolean isPresent(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The unknown-sources read has no default, so an absent setting throws
            // SettingNotFoundException, which is logged and reported as not present. The USB
            // debugging read defaults to 0 instead. Only a value of exactly 1 counts as present.
            if (this.key.equals("install_non_market_apps")) {
                if (Settings.Secure.getInt(resolver, "install_non_market_apps") == 1) {
                    return true;
                }
            } else if (this.key.equals("ia")) {
                if (Settings.Secure.getInt(resolver, "adb_enabled", 0) == 1) {
                    return true;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            VmsLog.logException(e);
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIntroText(Context context) {
        if (key.equals("install_non_market_apps")) {
            return context.getString(R.string.issue_config_introduction_unknown_source);
        } else if (key.equals("ia")) {
            return context.getString(R.string.issue_config_introduction_usb_debugging);
        }
        return "Unknown";
    }

    public String getDetailText(Context context) {
        if (key.equals("install_non_market_apps")) {
            return context.getString(R.string.issue_config_detail_unknown_source);
        } else if (key.equals("ia")) {
            return context.getString(R.string.issue_config_detail_usb_debugging);
        }
        return "Unknown";
    }

    /**
     * The key ib has a settings screen here (set new password) but no texts or isPresent check;
     * any unknown key opens the top-level settings.
     */
    public Intent getSettingsIntent() {
        if (key.equals("install_non_market_apps") ) {
            return new Intent(Settings.ACTION_SECURITY_SETTINGS);
        } else if (key.equals("ia") ) {
            return new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if (key.equals("ib")){
            return new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        }
        return new Intent(Settings.ACTION_SETTINGS);
    }
}
