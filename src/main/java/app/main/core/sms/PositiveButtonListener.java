package app.main.core.sms;

import android.view.View;

import app.cache.model.AntiSpamItem;
import app.data.scan.SpamDb;
import app.util2.AppUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

/**
 * Adds the typed number (in local form) to the list shown and sends the whole list to the server
 * (flag 2 = add). A number on either list already, or not a phone number, only gets a toast.
 */
public class PositiveButtonListener implements View.OnClickListener {

    public final AntiSpamNumberDialog dialog;

    public PositiveButtonListener(AntiSpamNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String number = AppUtils.toLocalNumber(dialog.numberInput.getText().toString().trim());
        if (!AppUtils.isValidPhoneNumber(number)) {
            AppUtils.showShortToast(dialog.context, R.string.error_sms_firewall_invalidate);
            return;
        }
        if (SpamDb.getInstance().getBlackListType(number) != 0) {
            AppUtils.showShortToast(dialog.context, R.string.exist_phone_number_on_boldlist);
            return;
        }
        dialog.numbers.add(new AntiSpamItem(number));
        dialog.fragment.updateEmptyState();
        dialog.adapter.notifyDataSetChanged();
        AntiSpamListFragment.startListUpdate(dialog.context, dialog.numbers, dialog.mode, 2);
        dialog.dismiss();
    }
}
