/*
 * Checks, as soon as it is attached, what access the app still lacks and prompts the user for it.
 * On Android 6.0 and later it first opens the do-not-disturb access settings if that access is
 * missing, and posts an instruction dialog 300 ms later. It then checks six runtime permissions
 * and shows a dialog offering the settings screen or cancel when any of them is missing. Only when
 * that dialog was not needed, and the anti-theft config asks for location, does it check whether
 * GPS or network location is on, and even then it only logs.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import app.log.VmsLog;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class PermissionWarningFragment extends PermissionFragment {

    /**
     * Holds the permission dialog built in onAttach; it stays null when all six permissions are
     * granted or the device is older than Android 6.0.
     */
    public Dialog permissionDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This becomes false only when the runtime permission dialog is shown, and the location
        // check at the end runs only while it stays true.
        boolean permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // Request code 1 tags the result that comes back from the settings screen.
                startActivityForResult(intent, 1, null);
                // The instruction task runs 300 ms later on a handler bound to the looper of the
                // thread calling onAttach.
                new Handler().postDelayed(new InstructionDialogTask(this), 300);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean requiredLocationFine = MobilePermission.canAccessFineLocation(getActivity());
            boolean requiredLocationCoarse = MobilePermission.canAccessCoarseLocation(getActivity());

            boolean requiredCamera = MobilePermission.canAccessCamera(getActivity());
            boolean requiredContact = MobilePermission.canAccessReadContact(getActivity());
            boolean requiredPhoneState = MobilePermission.canAccessReadPhoneState(getActivity());
            boolean requiredExternalStorage = MobilePermission.canAccessReadExternalStorage(getActivity());

            // The non-short-circuit & evaluates all six checks; the result is true only if every
            // one is true, so a single missing permission is enough to show the dialog.
            boolean isPermissionGrant = requiredLocationFine & requiredLocationCoarse & requiredCamera & requiredContact &
                    requiredPhoneState &
                    requiredExternalStorage;
            if (!isPermissionGrant) {
                permission = false;
                ViscDialogBuilder building = new ViscDialogBuilder(getActivity());
                building.message = getString(R.string.warning_permission_msg);
                String settingsText = getString(R.string.btn_settings);
                // The positive button goes to the permission request listener and the neutral one
                // dismisses the dialog; both listeners get this fragment.
                building.positiveListener = new PermissionRequestDialogListener(this);
                building.positiveText = settingsText;
                String cancelText = getString(R.string.btn_cancel);
                building.neutralListener = new DialogDismissListener(this);
                building.neutralText = cancelText;
                permissionDialog = ViscDialog.create(building);

                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        }

        AntiTheftConfig config = AntiTheftConfig.getConfig(getActivity());
        boolean isAskGPS = config.isAskLocationEnable();
        // This block is skipped when the permission dialog was shown; the provider check inside
        // only logs and changes nothing.
        if (permission && isAskGPS) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled || isNetworkEnabled) {
                VmsLog.logDebug("isGpsEnabled || isNetworkEnabled");
            }
        }
    }

    @Override
    public void checkPermissions() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
