/*
 * A base fragment that checks runtime permissions on each resume and sets up the toolbar for its
 * subclasses. onResume calls checkPermissions, which on Android 6.0 and later shows a dialog with
 * settings and cancel buttons whenever any of seven checked permissions is missing.
 * onRequestPermissionsResult stores granted results in AntiTheftConfig, then reruns onResume so
 * the check repeats. setupToolbarWithTitle either attaches a drawer toggle to the activity's
 * drawer layout, which onDestroyView detaches again, or puts a back arrow on the toolbar. The host
 * activity must be an MSActivity, since toolbar setup and teardown both cast to it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util2.AppUtils;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle;

public class PermissionFragment extends Fragment {
    /**
     * Fourteen manifest permission names, exposed as a public constant.
     */
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS", "android.permission.RECEIVE_SMS", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.BIND_DEVICE_ADMIN", "android.permission.READ_CALL_LOG", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET", "android.permission.WRITE_CONTACTS"};
    /**
     * Holds the dialog last shown by checkPermissions, so a later check can dismiss it before
     * showing a new one.
     */
    public Dialog dialog;
    public TaggedLogger logger = new TaggedLogger("", PermissionFragment.class.getSimpleName());
    /**
     * Set only when setupToolbarWithTitle builds a drawer toggle. While it is non-null, the toggle
     * is registered with the drawer layout and must be removed in onDestroyView.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onDestroyView() {
        VmsLog.logDebugWithTag(PermissionFragment.class.getSimpleName(), "onDestroyView");
        super.onDestroyView();
        // Removing the toggle detaches it from the activity's drawer layout, which outlives this
        // view. Nulling it afterwards keeps a later teardown from removing it again.
        if (drawerToggle != null) {
            ((MSActivity) getActivity()).getDrawerLayout().removeDrawerListener(drawerToggle);
            drawerToggle = null;
        }
        // Undoes the view binding made in onViewCreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // The base implementation sets the flag the fragment manager's super-call check reads.
        super.onResume();
        VmsLog.logDebugWithTag(PermissionFragment.class.getSimpleName(), "onResume");
        AntiTheftConfig.getConfig(getActivity()).getUserAuthenToken();
        // Because this runs on every resume, returning from the settings screen or a permission
        // prompt repeats the check.
        checkPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Shows a dialog pointing to the settings when any required runtime permission is missing.
    public void checkPermissions() {
        // The non-short-circuit & evaluates all seven checks every time, and "& true" leaves the
        // result unchanged. If any one check is false (for example, camera denied), the whole
        // product is false and the dialog is shown. Below API 23 the whole check is skipped, since
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= 23 && !(MobilePermission.canAccessFineLocation(getActivity()) & true & MobilePermission.canAccessCoarseLocation(getActivity()) & MobilePermission.canAccessCamera(getActivity()) & MobilePermission.canAccessReadContact(getActivity()) & MobilePermission.canAccessWriteContact(getActivity()) & MobilePermission.canAccessReadPhoneState(getActivity()) & MobilePermission.canAccessReadExternalStorage(getActivity()))) {
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            builder.message = getString(R.string.warning_permission_msg);
            String string = getString(R.string.btn_settings);
            // The settings button's handler and the cancel button's handler both receive this
            // fragment.
            builder.positiveListener = new PermissionRequestAction(this);
            builder.positiveText = string;
            String string2 = getString(R.string.btn_cancel);
            builder.neutralListener = new CancelDialogAction(this);
            builder.neutralText = string2;
            // An older dialog still on screen is dismissed first, so repeated resumes do not stack
            // dialogs.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = ViscDialog.create(builder);
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * Request code 2 must have asked for at least seven permissions in this order: camera, fine
     * location, coarse location, phone state, external storage, contacts, SMS. Record audio is not
     * asked for, so its flag follows the permission the app already holds.
     * Only grants are stored; a denial leaves the saved
     * flag unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or an empty result array, is ignored, and onResume is then not
        // rerun.
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessCamara");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessCamara(true);
            }
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessFineLocation");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessFineLocation(true);
            }
            if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessCoarseLocation");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessCoarseLocation(true);
            }
            if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessReadPhoneState");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessReadPhoneState(true);
            }
            if (grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessExternalStorage");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessExternalStorage(true);
            }
            if (grantResults[5] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessContact");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessContact(true);
            }
            if (grantResults[6] == PackageManager.PERMISSION_GRANTED) {
                VmsLog.logDebug("setCanAccessSms");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessSms(true);
            }
            if (MobilePermission.canAccessRecord(getActivity())) {
                VmsLog.logDebug("setCanAccessRecord");
                AntiTheftConfig.getConfig(getActivity()).setCanAccessRecord(true);
            }
            // Calling onResume directly reruns checkPermissions with the newly stored grants and
            // shows the dialog again if any check still fails. This also calls super.onResume a
            // second time.
            onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VmsLog.logDebugWithTag(PermissionFragment.class.getSimpleName(), "onCreate");
        // Registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds this fragment's annotated views to the inflated view; the unbind in onDestroyView
        // reverses it.
        ButterKnife.bind(this, view);
        VmsLog.logDebugWithTag(PermissionFragment.class.getSimpleName(), "onDestroyView");
    }

    public void setupToolbar(Toolbar toolbar, int titleId, boolean isDrawer) {
        // The title resource is resolved through the toolbar's context before delegating.
        setupToolbarWithTitle(toolbar, toolbar.getContext().getString(titleId), isDrawer);
    }

    public void setupToolbarWithTitle(Toolbar toolbar, String title, boolean isDrawer) {
        TaggedLogger taggedLogger = this.logger;
        taggedLogger.info("Toolbar address" + toolbar.toString());
        MSActivity activity = (MSActivity) getActivity();
        // The toolbar becomes the activity's action bar with its built-in title hidden. The title
        // text is written into the tv_toolbar_title view at the end instead.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (isDrawer) {
            // On tablets no toggle is made, so drawerToggle stays null and onDestroyView has
            // nothing to remove.
            if (!AppUtils.isTablet(activity)) {
                drawerToggle = new ActionBarDrawerToggle(getActivity(), activity.getDrawerLayout(), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                activity.getDrawerLayout().addDrawerListener(drawerToggle);
                // syncState matches the toggle icon to the drawer's current open or closed state.
                // The transparent scrim leaves the content behind the drawer undimmed when it
                // opens.
                drawerToggle.syncState();
                activity.getDrawerLayout().setScrimColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        } else {
            // Screens without a drawer get a back arrow whose click is handled by
            // PermissionFragmentBackPressClickListener.
            toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
            toolbar.setNavigationOnClickListener(new PermissionFragmentBackPressClickListener(this));
        }
        ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    @Override
    public void onAttach(Context context) {
        // The context is wrapped with the saved locale before the base attach, so resources loaded
        // through this fragment use that locale.
        super.onAttach(LocaleHelper.wrapSavedLocale(context));
    }
}
