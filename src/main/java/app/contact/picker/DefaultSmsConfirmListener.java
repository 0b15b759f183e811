/*
 * Confirm callback that asks the system to make this app the default SMS app. It starts
 * Telephony's change-default activity with this app's package name.
 */
package app.contact.picker;

import android.content.Intent;
import android.os.Build;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class DefaultSmsConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final ChangeNumberFragment fragment;

    public DefaultSmsConfirmListener(ChangeNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // The change-default action exists only from API 19, so on older devices confirming does
        // nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", fragment.getActivity().getPackageName());
            // Started from the fragment with request code 1334, so the result is delivered to that
            // fragment under that code.
            fragment.startActivityForResult(intent, 1334);
        }
    }
}
