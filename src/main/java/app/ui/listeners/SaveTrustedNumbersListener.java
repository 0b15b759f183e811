/*
 * Confirm callback that saves the two trusted anti-theft numbers passed at construction into
 * AntiTheftConfig. With a network it pushes them on a new background thread; without one it sets
 * the gt flag in preferences. It then shows a success toast and closes the dialog.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.util2.AppUtils;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

public class SaveTrustedNumbersListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AntitheftInputFragment fragment;
    public final String number1;
    public final String number2;

    public SaveTrustedNumbersListener(AntitheftInputFragment fragment, String number1, String number2) {
        this.fragment = fragment;
        this.number1 = number1;
        this.number2 = number2;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        AntiTheftConfig.getConfig(fragment.getActivity()).setAntiTheftNumber1(this.number1);
        AntiTheftConfig.getConfig(fragment.getActivity()).setAntiTheftNumber2(this.number2);

        // TrustedNumberUpdateTask runs on its own thread and reaches the fragment back through
        // this listener's public fields.
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            new Thread(new TrustedNumberUpdateTask(this)).start();
        } else {
            // Offline, only the gt flag is stored; the online task also sets the same flag before
            // it calls trustedNumberUpdate.
            PrefsStore.storeValueWithContext("gt", true, this.fragment.getActivity());
        }

        // The success toast appears at once, whether or not the background update has finished.
        Toast.makeText(this.fragment.getActivity(), R.string.update_success, Toast.LENGTH_SHORT).show();
        viscDialog.dismiss();
    }
}
