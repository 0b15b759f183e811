/*
 * Confirm callback that starts the login activity for a result from the fragment held by an
 * AdminSettingToggleListener, with request code 12 identifying the answer.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class StartLoginListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AdminSettingToggleListener fragment;

    public StartLoginListener(AdminSettingToggleListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        Intent intent = new Intent(this.fragment.fragment.getActivity(), LoginActivity.class);
        intent.putExtra("backable", true);
        // NO_HISTORY keeps the login screen out of the back stack once the user leaves it; the
        // backable extra is passed as true.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.fragment.fragment.startActivityForResult(intent, 12);
    }
}
