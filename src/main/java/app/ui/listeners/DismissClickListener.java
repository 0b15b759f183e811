/*
 * Click listener that dismisses the dialog it was built with; LogRecorderDialog uses it for its
 * close button, and the recorder instance is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(LogRecorderDialog logRecorderDialog, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
