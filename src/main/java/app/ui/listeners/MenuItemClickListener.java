/*
 * Routes clicks on the side menu rows by view id. Most rows add a feature fragment to the activity
 * through AppUtils.addFragment. The license row picks one of two license fragments by the stored
 * operator code. The app lock, cleaner and browser rows first try to launch a separate installed
 * app whose package name comes from the config, and otherwise add an in-app fragment. After the
 * switch, every click, including one with an unknown id, is passed to selectMenuItem.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.velmetor.SaleAppFragment;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.synccontact.ui.BackupMainFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.AppLockFragment;
import com.welrozo.mobilesecurity.ui.CleanerFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.SFiveBrowserFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;
import com.welrozo.mobilesecurity.ui.SupportFragment;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.files.AppUtils;

public class MenuItemClickListener implements View.OnClickListener {

    public final MSActivity activity;

    public MenuItemClickListener(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Used by the three rows that may open another app. getLaunchIntentForPackage returns null
        // when that package is not installed or has no launch activity.
        Intent intent;

        switch (view.getId()) {
            case R.id.layout_menu_scan_virus:
                // Every branch passes the same flags, false and true, so all menu screens are
                // added the same way.
                AppUtils.addFragment(activity, new ScanVirusFragment(), false, true);
                break;
            case R.id.layout_menu_sms_firewall:
                // The sms firewall row opens AlroTecFragment.
                AppUtils.addFragment(activity, new AlroTecFragment(), false, true);
                break;
            case R.id.layout_menu_antitheft:
                AppUtils.addFragment(activity, new AntitheftFragment(), false, true);
                break;
            case R.id.layout_menu_antispam:
                AppUtils.addFragment(activity, new AntiSpamMainFragment(), false, true);
                break;
            case R.id.layout_menu_license:
                // Operator code "PE", compared without regard to case, gets BitelLicenseFragmentv2
                // with argument "main" set to true. Any other code gets
                // LicenseFragmentv2.newMainFragment().
                if (LocaleHelper.getStoredOperator(activity).equalsIgnoreCase("PE")) {
                    BitelLicenseFragmentv2 licenseFragment = new BitelLicenseFragmentv2();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("main", true);
                    licenseFragment.setArguments(bundle);
                    AppUtils.addFragment(activity, licenseFragment, false, true);
                } else {
                    AppUtils.addFragment(activity, LicenseFragmentv2.newMainFragment(),
                            false, true);
                }
                break;
            case R.id.layout_menu_settings:
                AppUtils.addFragment(activity, new SettingFragment(), false, true);
                break;
            case R.id.layout_menu_more_app:
                AppUtils.addFragment(activity, new SaleAppFragment(), false, true);
                break;
            case R.id.layout_menu_app_lock:
                // If the package named by saleAppLockPkg can be launched, that app is started
                // instead of adding AppLockFragment.
                intent = activity.getPackageManager().getLaunchIntentForPackage(ConfigLoader.config.saleAppLockPkg);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    AppUtils.addFragment(activity, new AppLockFragment(), false, true);
                }
                break;
            case R.id.layout_menu_support:
                AppUtils.addFragment(activity, new SupportFragment(), false, true);
                break;
            case R.id.layout_menu_cleaner:
                // Same choice for the cleaner: launch the saleCleanerPkg app if possible, else add
                // CleanerFragment.
                intent = activity.getPackageManager().getLaunchIntentForPackage(ConfigLoader.config.saleCleanerPkg);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    AppUtils.addFragment(activity, new CleanerFragment(), false, true);
                }
                break;
            case R.id.layout_menu_sfive_browser:
                // Same choice for the browser row, with saleSfivePkg and SFiveBrowserFragment.
                intent = activity.getPackageManager().getLaunchIntentForPackage(ConfigLoader.config.saleSfivePkg);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    AppUtils.addFragment(activity, new SFiveBrowserFragment(), false, true);
                }
                break;
            case R.id.layout_menu_security_center:
                AppUtils.addFragment(activity, new SecurityCenterFragment(), false, true);
                break;
            case R.id.layout_menu_backup_contact:
                AppUtils.addFragment(activity, new BackupMainFragment(), false, true);
                break;
            default:
                // Unknown ids open nothing but still reach selectMenuItem below.
                break;
        }

        // Runs after every branch, even when another app was launched.
        MSActivity.selectMenuItem(activity, view);
    }
}
