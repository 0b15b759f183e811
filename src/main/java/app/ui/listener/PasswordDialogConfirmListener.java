/*
 * Click handler that passes the fragment's activity to the data-usage settings helper, then
 * dismisses the dialog it was built with.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;
import app.util2.AppUtils;

public class PasswordDialogConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ChangePasswordFragment fragment;

    public PasswordDialogConfirmListener(ChangePasswordFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        AppUtils.openDataUsageSettings(fragment.getActivity());
        // The dismiss runs after the helper call returns.
        this.dialog.dismiss();
    }

}
