/*
 * Dialog confirm callback that starts Google Play services' own resolution for a stored error
 * code. It builds a ConnectionResult from that code and sends the pending intent that the
 * availability object returns for it.
 */
package app.ui.listeners;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class PlayServicesResolveCallback implements ViscDialogBuilder.ViscDialogCallback {

    public final MSActivity activity;
    public final GoogleApiAvailability availability;
    public final int errorCode;

    public PlayServicesResolveCallback(MSActivity getActivity, GoogleApiAvailability availability, int errorCode) {
        this.activity = getActivity;
        this.availability = availability;
        this.errorCode = errorCode;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        try {
            // A canceled pending intent is caught and only its stack trace is printed, so
            // confirming the dialog never passes that exception on.
            availability.getErrorResolutionPendingIntent(activity, new ConnectionResult(errorCode)).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
