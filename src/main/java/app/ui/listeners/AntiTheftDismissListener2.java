package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

/**
 * Close-only button handler. The fragment argument is not stored.
 */
public class AntiTheftDismissListener2
implements View.OnClickListener {
    public final Dialog dialog;

    public AntiTheftDismissListener2(AntiTheftLoginFragment antiTheftLoginFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
