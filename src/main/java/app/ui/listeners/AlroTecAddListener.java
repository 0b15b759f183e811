/*
 * Handles a click in a dialog about one SMS history entry by passing that entry's number to the
 * fragment's addNumber and then closing the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.alrotec.SmsHistoryItem;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

public class AlroTecAddListener
implements View.OnClickListener {
    public final Dialog dialog;
    public final AlroTecHistoryFragment fragment;
    public final SmsHistoryItem item;

    public AlroTecAddListener(AlroTecHistoryFragment alroTecHistoryFragment, SmsHistoryItem smsHistoryItem, Dialog dialog) {
        this.fragment = alroTecHistoryFragment;
        this.item = smsHistoryItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // addNumber runs first, so the dialog closes only after addNumber has returned.
        AlroTecHistoryFragment.addNumber(this.fragment, this.item.number);
        this.dialog.dismiss();
    }
}
