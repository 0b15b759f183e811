/*
 * Runs the settings screen, which covers the auto-update and Wi-Fi-only switches, the device-admin
 * switch, uninstall, password change, two hidden rows and the app version. onViewCreated puts the
 * toolbar into MSActivity, adds a drawer toggle on non-tablets, attaches listener objects that
 * receive this fragment, and reads stored preferences and admin state. onResume reads preferences
 * and admin state again each time the screen returns. Uninstall goes through a confirm dialog,
 * then drops admin rights and starts the system uninstall screen. onActivityResult handles request
 * codes 10 to 13. A log-state receiver is registered in onViewCreated and unregistered in
 * onDestroyView, using the context stored in onAttach.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.util2.AppUtils;
import app.log.VmsLog;
import app.ui.listeners.AdminEnableClickListener;
import app.ui.listeners.AdminSettingToggleListener;
import app.ui.listeners.AutoUpdateToggleClickListener;
import app.ui.listeners.LogRecorderDialog;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SettingChangePasswordClickListener;
import app.ui.listeners.SettingCheckClickListener;
import app.ui.listeners.SettingCheckedLogListener;
import app.ui.listeners.SettingDialogConfirmListener;
import app.ui.listeners.SettingDialogDismissListener;
import app.ui.listeners.SettingGetLogClickListener;
import app.ui.listeners.SettingLocationCheckedListener;
import app.ui.listeners.SettingLogStateReceiver;
import app.ui.listeners.SettingToggleListener;
import app.ui.listeners.WifiUpdateOnlyToggleListener;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.util.logcat.LogReaderService;

public class SettingFragment extends PermissionFragment {
  @Bind(R.id.toolbar) public Toolbar toolbar;
  @Bind(R.id.tv_version) public TextView tvVersion;
  @Bind(R.id.setting_layout_device_admin) public LinearLayout layoutDeviceAdmin;
  @Bind(R.id.setting_layout_uninstall) public LinearLayout layoutUninstall;
  @Bind(R.id.setting_cb_device_admin) public SwitchCompat cbDeviceAdmin;
  @Bind(R.id.cb_scan_auto_update) public SwitchCompat cbAutoUpdate;
  @Bind(R.id.setting_cb_auto_update) public SwitchCompat cbWifiUpdateOnly;
  @Bind(R.id.layout_scan_auto_update) public LinearLayout layoutAutoUpdate;
  @Bind(R.id.setting_layout_wifi_only) public LinearLayout layoutWifiOnlyUpdate;
  @Bind(R.id.tv_change_password) public TextView changePassword;

  @Bind(R.id.setting_layout_removable_noti) public View layoutHideNotifi;
  @Bind(R.id.setting_cb_removable_noti) public SwitchCompat cbHideNoti;

  @Bind(R.id.setting_layout_get_log) public View layoutGettingLog;
  @Bind(R.id.tv_get_log_title) public TextView tvGetLogTitle;

  /**
   * A cached copy of the device-admin state; refreshAdminSwitch copies it onto cbDeviceAdmin.
   */
  public boolean adminActive = false;

  /**
   * One receiver is created per fragment instance. onViewCreated hands it to logState so that
   * register and unregister use the same object.
   */
  public BroadcastReceiver logReceiver = new SettingLogStateReceiver(this);
  public LogRecorderDialog logState;
  /**
   * Set only on non-tablets between onViewCreated and onDestroyView; otherwise it stays null.
   */
  private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

  public SettingFragment() {
    // Created in the constructor so that onAttach, which runs before onViewCreated, can already
    // store the context in it.
    this.logState = new LogRecorderDialog();
  }

  /**
   * The OK button goes to SettingDialogConfirmListener and Cancel goes to
   * SettingDialogDismissListener, and both receive this fragment.
   */
  public final void showUninstallConfirm() {
    ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
    builder.message = getString(R.string.setting_advance_uninstall_confirm);
    String okText = getString(R.string.btn_ok);
    builder.positiveListener = new SettingDialogConfirmListener(this);
    builder.positiveText = okText;
    String cancelText = getString(R.string.btn_cancel);
    builder.negativeListener = new SettingDialogDismissListener(this);
    builder.negativeText = cancelText;
    ViscDialog.create(builder).show();
  }

  public final void requestUninstall() {
    // Launch uninstall intent
    if (FroyoSupport.getInstance(getActivity()).isAdminActive()) {
      FroyoSupport.getInstance(getActivity()).removeAdminPrivileges();
    }
    Uri packageUri;
    Intent uninstallIntent;
    // Builds a URI of the form package:<this app's package name> to name the app to remove.
    packageUri = Uri.parse(new StringBuilder("package:").append(getActivity().getPackageName()).toString());
    int sdkInt = Build.VERSION.SDK_INT;
    uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
    uninstallIntent.setData(packageUri);
    // Asks the uninstall screen to return a result, which arrives in onActivityResult under
    // request code 11.
    uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
    startActivityForResult(uninstallIntent, 11, null);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This context is later used to register and unregister the log receiver with
    // LocalBroadcastManager.
    this.logState.context = context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The toggle is removed from the activity's drawer and cleared, so the drawer no longer calls
    // into a toolbar that is gone.
    if (drawerToggle != null) {
      ((MSActivity) getActivity()).getDrawerLayout().removeDrawerListener(drawerToggle);
      drawerToggle = null;
    }
    LogRecorderDialog state = this.logState;
    // Unregisters the same receiver object that onViewCreated stored in logState.receiver.
    LocalBroadcastManager.getInstance(state.context).unregisterReceiver(state.receiver);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MSActivity main = ((MSActivity) getActivity());
    main.setSupportActionBar(toolbar);
    main.getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView tvTitleToolbar = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
    tvTitleToolbar.setText(R.string.setting_title_cap);
    // On tablets no toggle is made, so drawerToggle stays null and onDestroyView skips its
    // cleanup.
    if (!AppUtils.isTablet(main)) {
      drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), main.getDrawerLayout(), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      main.getDrawerLayout().addDrawerListener(drawerToggle);
      drawerToggle.syncState();
      main.getDrawerLayout().setScrimColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    changePassword.setOnClickListener(new SettingChangePasswordClickListener(this));

    cbAutoUpdate.setOnCheckedChangeListener(new SettingLocationCheckedListener(this));

    cbWifiUpdateOnly.setOnCheckedChangeListener(new SettingToggleListener(this));
    layoutAutoUpdate.setOnClickListener(new AutoUpdateToggleClickListener(this));

    layoutWifiOnlyUpdate.setOnClickListener(new WifiUpdateOnlyToggleListener(this));

    changePassword.setOnClickListener(new SettingChangePasswordClickListener(this));

    // The admin state is read and shown before cbDeviceAdmin gets its listener at the end of this
    // method, so this setChecked does not trigger that listener.
    adminActive = FroyoSupport.getInstance(getActivity()).isAdminActive();
    refreshAdminSwitch();

    layoutDeviceAdmin.setOnClickListener(new AdminSettingToggleListener(this));

    layoutUninstall.setOnClickListener(new AdminEnableClickListener(this));

    // The stored flag under key "nj" defaults to false when absent.
    cbHideNoti.setChecked(((Boolean) PrefsStore.getValueWithContext("nj", Boolean.valueOf(false), getActivity())).booleanValue());
    layoutHideNotifi.setOnClickListener(new SettingCheckClickListener(this));
    // Both optional rows are hidden just before the check, so the activity's other-settings title
    // is hidden as well.
    layoutHideNotifi.setVisibility(View.GONE);
    layoutGettingLog.setVisibility(View.GONE);
    layoutGettingLog.setOnClickListener(new SettingGetLogClickListener(this));
    if (layoutHideNotifi.getVisibility() == View.GONE && layoutGettingLog.getVisibility() == View.GONE) {
      getActivity().findViewById(R.id.tv_other_settings_title).setVisibility(View.GONE);
    }

    PackageInfo pInfo;
    // If the package lookup fails, the version label is hidden instead of showing an empty
    // version.
    try {
      pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      tvVersion.setText(getString(R.string.setting_version, pInfo.versionName));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      tvVersion.setVisibility(View.GONE);
    }
    logState.onHide();
    LogRecorderDialog state = this.logState;
    // The receiver is kept in logState so onDestroyView can unregister the same instance.
    BroadcastReceiver receiver = state.receiver = logReceiver;
    // Registration comes before LogReaderService.askState, so the receiver is already listening on
    // ACTION_STATE_LOG when the state request goes out.
    LocalBroadcastManager.getInstance(state.context).registerReceiver(receiver, new IntentFilter("ACTION_STATE_LOG"));
    LogReaderService.askState(getActivity());
    // Attached last so that the setChecked calls above do not fire it.
    cbDeviceAdmin.setOnCheckedChangeListener(new SettingCheckedLogListener(this));
  }

  public static LogRecorderDialog getLogState(SettingFragment fragment) {
    return fragment.logState;
  }

  /**
   * Returns the value it was given, so a caller can assign and test the flag in one expression.
   */
  public static boolean setAdminActive(SettingFragment fragment, boolean adminActive) {
    fragment.adminActive = adminActive;
    return adminActive;
  }

  public static void openUninstallConfirm(SettingFragment fragment) {
    fragment.showUninstallConfirm();
  }

  public static void launchUninstall(SettingFragment fragment) {
    fragment.requestUninstall();
  }

  /**
   * Once cbDeviceAdmin's listener is attached, as it is during onResume, this fires the listener
   * whenever the checked state actually changes.
   */
  public final void refreshAdminSwitch() {
    cbDeviceAdmin.setChecked(this.adminActive);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 10 sets admin on for any result code. Code 11 only logs a cancel (0). Code 12 with
    // RESULT_OK (-1) drops admin rights and unchecks the switch. Code 13 with -1 restarts the
    // uninstall. For example, code 12 with result 0 changes nothing.
    VmsLog.logDebug("requestCode:" + requestCode + " resultCode:" + resultCode);
    if (requestCode == 10) { // RequestCodeForDeviceAdmin
      adminActive = true;
      refreshAdminSwitch();
    } else if (requestCode == 11) {
      if (resultCode == 0) {
        Log.d("TAG", "onActivityResult: user canceled the (un)install");
      }
    } else if (requestCode == 12 && resultCode == -1) {
      FroyoSupport.getInstance(getActivity()).removeAdminPrivileges();
      cbDeviceAdmin.setChecked(false);
      this.adminActive = false;
    } else if (requestCode == 13 && resultCode == -1) {
      requestUninstall();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_setting, null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The auto-update flag under key "dl" defaults to true. The listeners attached in
    // onViewCreated fire if this changes the switch.
    cbAutoUpdate.setChecked(((Boolean) PrefsStore.getValueWithContext("dl", true, getActivity())).booleanValue());
    // The Wi-Fi-only switch shows checked only when auto-update is on and "ec" (default true) is
    // set. For example, "dl" false with "ec" true leaves both switches unchecked.
    cbWifiUpdateOnly.setChecked(cbAutoUpdate.isChecked() && ((Boolean) PrefsStore.getValueWithContext("ec", true, getActivity())).booleanValue());
    // Admin state is read again because it can change while the screen is away, such as after a
    // system admin prompt.
    adminActive = FroyoSupport.getInstance(getActivity()).isAdminActive();
    refreshAdminSwitch();
  }
}
