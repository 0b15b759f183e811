/*
 * Dismisses its dialog on any click and does nothing else; the fragment argument is not stored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftLoginFragmentDismissListener
implements View.OnClickListener {
    public final Dialog dialog;

    public AntiTheftLoginFragmentDismissListener(AntiTheftLoginFragment antiTheftLoginFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
