/*
 * Click handler that dismisses the given dialog; the fragment argument is accepted but not stored.
 */
package app.contact.picker;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(DetailStandardContactFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
