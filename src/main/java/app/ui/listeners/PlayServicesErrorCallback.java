/*
 * Confirm handler for a Google Play services error dialog. It holds the availability helper and
 * the error code, and on confirm it sends the resolution PendingIntent for that code through the
 * antitheft fragment's activity.
 */
package app.ui.listeners;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class PlayServicesErrorCallback implements ViscDialogBuilder.ViscDialogCallback {

    public final AntitheftFragment fragment;
    public final GoogleApiAvailability availability;
    public final int errorCode;

    public PlayServicesErrorCallback(AntitheftFragment fragment, GoogleApiAvailability availability, int errorCode) {
        this.fragment = fragment;
        this.availability = availability;
        this.errorCode = errorCode;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // Any exception from building or sending the intent, such as a cancelled PendingIntent, is
        // printed and swallowed rather than passed up to the dialog.
        try {
            availability.getErrorResolutionPendingIntent(fragment.getActivity(), new ConnectionResult(errorCode)).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
