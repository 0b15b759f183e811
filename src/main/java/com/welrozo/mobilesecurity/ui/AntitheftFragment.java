/*
 * Shows the anti-theft home screen and runs the prompts that appear when it opens. onViewCreated
 * offers a Google Play services upgrade when the error is user-resolvable, then shows either a
 * device-admin prompt, kept in the inherited permissionDialog, or a prompt to open a
 * system-manager ProtectActivity. It also installs the toolbar in the host MSActivity and adds a
 * drawer toggle on non-tablets. onDestroyView removes that toggle and dismisses the admin prompt.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import app.config.ConfigLoader;
import app.log.VmsLog;
import app.util2.AppUtils;
import app.ui.listeners.AdminPrivilegesDialogCallback;
import app.ui.listeners.AntitheftCheckedListener;
import app.ui.listeners.AntitheftDialogDismissListener;
import app.ui.listeners.AntitheftDialogListener;
import app.ui.listeners.AntitheftDismissListener;
import app.ui.listeners.PermissionWarningFragment;
import app.ui.listeners.AntitheftProtectedAppCheckListener;
import app.ui.listeners.PlayServicesErrorCallback;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AntitheftFragment extends PermissionWarningFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.tv_antitheft_home_description)
    public TextView tvDescription;

    /**
     * Created only on non-tablets in onViewCreated; kept so onDestroyView can remove the same
     * listener from the drawer.
     */
    private ActionBarDrawerToggle toggle;

    /**
     * Shows the prompt only while the stored "gzq" flag is false (it defaults to false) and the
     * package manager resolves at least one activity for that explicit component. Any exception is
     * swallowed, so the caller always continues.
     */
    public final void checkHuaweiProtectedApp() {
        try {
            // A detached fragment has no activity to query or to host a dialog, so nothing is
            // shown.
            if (getActivity() == null) return;
            Boolean hasProtected = (Boolean) PrefsStore.getValueWithContext(
                    "gzq", false, getActivity());
            Intent developerMessageIntent = new Intent();
            developerMessageIntent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            boolean needShow = false;
            if (!hasProtected) {
                // MATCH_DEFAULT_ONLY keeps only activities that accept the default category; an
                // empty list means the component is absent on this device.
                List infos = getActivity().getPackageManager().queryIntentActivities(developerMessageIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos.size() > 0) {
                    needShow = true;
                }
            }

            if (needShow) {
                ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
                builder.onCheckedChangeListener = new AntitheftProtectedAppCheckListener(this);
                builder.setTitle(R.string.antitheft_huawei_protected_app_title);
                builder.setMessage(R.string.antitheft_huawei_protected_app_message);
                builder.setNeutralButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.open, new AntitheftDialogListener(this));
                ViscDialog.create(builder).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_antitheft_home, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VmsLog.logDebug("requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request code 1 with RESULT_OK opens AntitheftInputFragment; other codes and
        // cancelled results are just logged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AntitheftInputFragment fragment = new AntitheftInputFragment();
            app.files.AppUtils.addFragment((AppCompatActivity) getActivity(), fragment, true, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(activity);
        // A resolvable failure, such as an outdated Play services install, gets an upgrade prompt.
        // SUCCESS or an unresolvable code shows nothing, and setup continues.
        if (result != ConnectionResult.SUCCESS && api.isUserResolvableError(result)) {
            ViscDialogBuilder builder = new ViscDialogBuilder(activity);
            builder.setTitle(R.string.antitheft_dialog_title_update_google_service);
            builder.setMessage(R.string.antitheft_dialog_message_update_gooogle_service);
            builder.setPositiveButton(R.string.upgrade, new PlayServicesErrorCallback(this, api, result));
            ViscDialog.create(builder).show();
        }

        // The admin prompt and the protected-app check exclude each other here: the check runs
        // directly only when the admin is already active or AntiTheftConfig disables asking.
        if (!FroyoSupport.getInstance(getActivity()).isAdminActive()
                && AntiTheftConfig.getConfig(getActivity()).isAskDeviceAdminEnable()) {
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            builder.message = getString(R.string.warning_device_admin);
            builder.positiveText = getString(R.string.btn_settings);
            builder.positiveListener = new AdminPrivilegesDialogCallback(this);
            builder.dontAskAgainText = getString(R.string.dont_ask_again);
            builder.onCheckedChangeListener = new AntitheftCheckedListener(this);
            builder.neutralText = getString(R.string.btn_cancel);
            builder.neutralListener = new AntitheftDialogDismissListener(this);
            // Stored in the inherited permissionDialog field so onDestroyView can dismiss it if it
            // is still showing.
            permissionDialog = ViscDialog.create(builder);
            permissionDialog.show();
            permissionDialog.setOnDismissListener(new AntitheftDismissListener(this));
        } else {
            checkHuaweiProtectedApp();
        }

        // The host must be an MSActivity; any other host throws ClassCastException here.
        MSActivity activity1 = (MSActivity) getActivity();
        activity1.setSupportActionBar(toolbar);
        // The action bar title is hidden so the toolbar's own tv_toolbar_title view shows the
        // caption instead.
        activity1.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView)toolbar.findViewById(R.id.tv_toolbar_title)).setText(R.string.antitheft_title_cap);

        if (!AppUtils.isTablet(activity1)) {
            toggle = new ActionBarDrawerToggle(getActivity(), activity1.getDrawerLayout(),
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            activity1.getDrawerLayout().addDrawerListener(toggle);
            toggle.syncState();
            activity1.getDrawerLayout().setScrimColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }

        // The label from ConfigLoader fills the placeholder in the description string resource.
        tvDescription.setText(getString(R.string.antitheft_home_description,
                ConfigLoader.getInstance().getConfig().label));
    }

    public static void runHuaweiProtectedCheck(AntitheftFragment fragment) {
        fragment.checkHuaweiProtectedApp();
    }

    public static void launchHuaweiProtectActivity(AntitheftFragment fragment) {
        fragment.openHuaweiProtectActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (toggle != null) {
            ((MSActivity) getActivity()).getDrawerLayout().removeDrawerListener(toggle);
            toggle = null;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Reads the current user's serial number through reflection on Process.myUserHandle and the
     * "user" service's getSerialNumberForUser. It returns an empty string when the service is
     * absent, when the result is null, or when one of the listed reflective exceptions is thrown.
     */
    public final String getUserSerialNumber() {
        final Object userManager = getActivity().getSystemService("user");
        if (userManager == null) {
            return "";
        }
        try {
            Object myUserHandleObject = android.os.Process.class.getMethod("myUserHandle")
                    .invoke(android.os.Process.class);
            Long userSerial = ((Long) userManager.getClass().getMethod("getSerialNumberForUser", myUserHandleObject.getClass())
                    .invoke(userManager, myUserHandleObject));
            return userSerial != null ? String.valueOf(userSerial) : "";
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException |
                IllegalAccessException ignore) {
        }
        return "";
    }

    public final void openHuaweiProtectActivity() {
        // Starts the activity by running an am start shell command. An IOException from exec is
        // ignored, and the command's outcome is never checked.
        String intnetStr = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
        try {
            // From API 17 the command names a user; for example, serial 10 appends "--user 10".
            if (Build.VERSION.SDK_INT >= 17) {
                intnetStr = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " + getUserSerialNumber();
            }
            Runtime.getRuntime().exec(intnetStr);
        } catch (IOException ignore) {
        }
    }
}
