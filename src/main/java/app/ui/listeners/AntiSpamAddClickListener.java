/*
 * Handles the add button of an anti-spam list as a debounced click. For list type 11 it opens
 * InsertingWhiteListDialog as a dialog fragment. For any other type it builds an
 * AntiSpamNumberDialog by hand and wires its input field and buttons to the sms listeners. Both
 * paths first ask FeatureGate whether the matching pro feature is locked, and this listener does
 * nothing further if it is. Both also show the network dialog in place of the input dialog when no
 * network is available.
 */
package app.ui.listeners;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment$$ViewBinder;
import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

import app.config.ProFeature;
import app.license.FeatureGate;
import app.main.core.sms.AntiSpamNumberDialog;
import app.main.core.sms.ChooseFromInboxListener;
import app.main.core.sms.NegativeButtonListener;
import app.main.core.sms.NumberEditorActionListener;
import app.main.core.sms.NumberTextWatcher;
import app.main.core.sms.PositiveButtonListener;
import app.util2.AppUtils;
import app.upload.NetworkDialog;

public class AntiSpamAddClickListener extends DebouncingOnClickListener {
    public final AntiSpamListFragment target;

    public AntiSpamAddClickListener(AntiSpamListFragment$$ViewBinder finder, AntiSpamListFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        if (target.listType == 11) {
            if (!FeatureGate.getInstance().isFeatureLocked(target.getActivity(), ProFeature.SMS_FIREWALL_WRITE)) {
                if (AppUtils.isNetworkAvailable(target.getActivity())) {
                    InsertingWhiteListDialog inputDialog = new InsertingWhiteListDialog();
                    inputDialog.setStyle(1, R.style.SquareDialogTheme);
                    // Any earlier copy found under the same tag is removed within the same
                    // transaction, so repeated taps do not stack two whitelist dialogs.
                    android.support.v4.app.FragmentTransaction ft = target.getActivity().getSupportFragmentManager().beginTransaction();
                    android.support.v4.app.Fragment prev = target.getActivity().getSupportFragmentManager().findFragmentByTag(InsertingWhiteListDialog.class.getSimpleName());
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // Adding to the back stack lets Back pop this transaction and close the
                    // dialog.
                    ft.addToBackStack((String) null);
                    inputDialog.show(ft, InsertingWhiteListDialog.class.getSimpleName());
                    // The callback is built around the same target fragment, so the dialog's
                    // result can reach the list it was opened from.
                    inputDialog.listener = new InsertingWhiteListCallback(target);
                } else {
                    NetworkDialog.showNetworkDialogIfOffline(target.getActivity(), "al");
                }
            }
        } else if (!FeatureGate.getInstance().isFeatureLocked(target.getActivity(), ProFeature.SPAM_WRITE)) {

            // The dialog receives the fragment itself, its list type, its visibleNumbers and its
            // adapter.
            AntiSpamNumberDialog number = new AntiSpamNumberDialog(target, target.listType, target.visibleNumbers, target.adapter);
            // requestWindowFeature must come before setContentView; Android throws if a feature is
            // requested after content has been added.
            number.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The soft keyboard is asked to appear as soon as the window shows, matching the focus
            // request on the number field below.
            number.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            number.setContentView(R.layout.dialog_anti_spam_black_number);
            number.setCanceledOnTouchOutside(false);

            // Both views are looked up only after setContentView; before it, findViewById finds
            // nothing in the dialog.
            number.numberInput = (ClearableEditText) number.findViewById(R.id.edt_number);
            number.positiveButton = (Button) number.findViewById(R.id.bt_positive);
            number.numberInput.requestFocus();

            // mode is read as the dialog holds it after construction: -1 gets the black-number
            // hint, 1 gets the white-number hint, and any other value keeps the layout's own hint.
            if (number.mode == -1) {
                number.numberInput.setHint(R.string.anti_spam_black_number_add);
            } else if (number.mode == 1) {
                number.numberInput.setHint(R.string.anti_spam_white_number_add);
            }
            number.numberInput.setOnEditorActionListener(new NumberEditorActionListener(number));
            number.numberInput.addTextChangedListener(new NumberTextWatcher(number));
            number.findViewById(R.id.btn_choose_from_inbox)
                    .setOnClickListener(new ChooseFromInboxListener(number));
            number.findViewById(R.id.bt_negative)
                    .setOnClickListener(new NegativeButtonListener(number));
            number.positiveButton
                    .setOnClickListener(new PositiveButtonListener(number));

            // The network is checked only after all the wiring, so the dialog is fully built even
            // when it is never shown.
            if (AppUtils.isNetworkAvailable(number.context)) {
                number.show();
            } else {
                NetworkDialog.showNetworkDialogIfOffline(number.context, "al");
            }
        }
    }
}
