package app.securitycenter.issue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.welrozo.mobilesecurity.R;

/**
 * A system setting that weakens the device: installing from unknown sources, or USB debugging.
 */
public class ConfigIssue extends SecurityIssue {

    public static final int TYPE_UNKNOWN_SOURCES = 1;
    public static final int TYPE_USB_DEBUGGING = 2;

    public ConfigIssue(int vulnerabilityType) {
        this.vulnerabilityType = vulnerabilityType;
    }

    /**
     * Fills the texts the security centre shows from the resources.
     */
    public ConfigIssue(Context context, int vulnerabilityType) {
        this(vulnerabilityType);
        this.context = context;
        boolean unknownSources = vulnerabilityType == TYPE_UNKNOWN_SOURCES;
        title = context.getString(unknownSources ? R.string.issue_config_title_unknown_source : R.string.issue_config_title_usb_debugging);
        shortDescription = context.getString(unknownSources ? R.string.issue_config_des_unknown_source : R.string.issue_config_des_usb_debugging);
        webContent = context.getString(unknownSources ? R.string.issue_config_detail_unknown_source : R.string.issue_config_detail_usb_debugging);
        time = System.currentTimeMillis();
    }

    @Override
    public boolean isVulnerable() {
        if (context == null) {
            return false;
        }
        String key = vulnerabilityType == TYPE_UNKNOWN_SOURCES ? Settings.Secure.INSTALL_NON_MARKET_APPS : Settings.Secure.ADB_ENABLED;
        return Settings.Secure.getInt(context.getContentResolver(), key, 0) == 1;
    }

    /**
     * Opens the settings screen where the user can turn the setting off.
     */
    public void openSettings(Context context) {
        Intent intent = new Intent(vulnerabilityType == TYPE_UNKNOWN_SOURCES
                ? Settings.ACTION_SECURITY_SETTINGS : Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * How to turn the setting off, shown over the settings screen.
     */
    public String getIntroduction(Context context) {
        return context.getString(vulnerabilityType == TYPE_UNKNOWN_SOURCES
                ? R.string.issue_config_introduction_unknown_source : R.string.issue_config_introduction_usb_debugging);
    }
}
