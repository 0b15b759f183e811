/*
 * Confirm callback that moves focus to the first empty trusted-number field of the anti-theft
 * input fragment and then closes the dialog.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class PhoneNumberValidateListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AntitheftInputFragment fragment;

    public PhoneNumberValidateListener(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // Only the first empty field gets focus: if number 1 is empty, number 2 is not checked,
        // and if both are filled no focus changes.
        if (TextUtils.isEmpty(this.fragment.edtPhoneNumber1.getText().toString())) {
            this.fragment.edtPhoneNumber1.requestFocus();
        } else if(TextUtils.isEmpty(this.fragment.edtPhoneNumber2.getText().toString())) {
            this.fragment.edtPhoneNumber2.requestFocus();
        }

        // The dialog is dismissed in every case, whether or not a field was focused.
        viscDialog.dismiss();
    }
}
