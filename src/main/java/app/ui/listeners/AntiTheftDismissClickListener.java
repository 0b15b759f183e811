/*
 * Closes the given dialog on click and does nothing else. The activity argument is accepted but
 * not stored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public AntiTheftDismissClickListener(AntiTheftLoginActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
