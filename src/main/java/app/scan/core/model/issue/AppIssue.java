/*
 * Issue that describes an installed application, built either from an ApplicationInfo or by
 * looking up a package name. Its label and icon URI come from the package manager. Its key is the
 * package name, and isPresent asks whether that package is still installed. The description falls
 * back to the package name when no summary is set, while the threat name is the summary itself.
 */
package app.scan.core.model.issue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import app.util2.AppUtils;


public class AppIssue extends ThreatInfo {
    public Uri iconUri;
    public String key;
    public String packageName;
    public String summary;
    public String title;

    /**
     * Takes label and icon straight from the given info; summary and key stay null until their
     * setters run.
     */
    public AppIssue(Context context, ApplicationInfo info) {
        PackageManager pm = context.getPackageManager();
        packageName = info.packageName;
        title = pm.getApplicationLabel(info).toString();
        iconUri = app.files.AppUtils.getAppIconUri(context, info);
    }

    /**
     * When the package is not installed, the caller's title and a default icon URI are used
     * instead, so this constructor never lets NameNotFoundException escape.
     */
    public AppIssue(Context context, String title, String packageName) {
        try {
            ApplicationInfo mInfo = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            this.packageName = packageName;
            this.title = mInfo.loadLabel(context.getPackageManager()).toString();
            this.iconUri = app.files.AppUtils.getAppIconUri(context, mInfo);
        } catch (PackageManager.NameNotFoundException e) {
            iconUri = app.files.AppUtils.getDefaultIconUri(context);
            this.title = title;
            this.packageName = packageName;
        }
    }

    /**
     * Unlike the three-argument form, a missing package passes NameNotFoundException on to the
     * caller.
     */
    public AppIssue(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo mInfo = context.getPackageManager().getApplicationInfo(packageName,
                PackageManager.GET_META_DATA);
        this.packageName = packageName;
        this.title = mInfo.loadLabel(context.getPackageManager()).toString();
        this.iconUri = app.files.AppUtils.getAppIconUri(context, mInfo);
    }

    /**
     * Leaves every field null.
     */
    public AppIssue() {}

    @Override
    public Uri getIconUri() {
        return iconUri;
    }

    @Override
    public String getDescription() {
        // Example: a null or empty summary gives the package name, such as com.example.app, while
        // a set summary is returned as is.
        return TextUtils.isEmpty(summary) ? packageName : summary;
    }

    /**
     * Returns packageName, not the key field written by setKey.
     */
    @Override
    public String getKey() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return AppIssue.class.getSimpleName();
    }

    @Override
    public String getThreatName() {
        return summary;
    }

    @Override
    public boolean isPresent(Context context) {
        return AppUtils.isPackageInstalled(packageName, context);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
