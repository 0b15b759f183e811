/*
 * Click handler that dismisses the dialog passed at construction whenever the bound view is
 * clicked.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(ChangePasswordFragment fragment,Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
