/*
 * A click opens the system Wi-Fi settings screen through the fragment's activity and then
 * dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftLoginCancelListener
implements View.OnClickListener {
    public final Dialog dialog;
    public final AntiTheftLoginFragment fragment;

    public AntiTheftLoginCancelListener(AntiTheftLoginFragment antiTheftLoginFragment, Dialog dialog) {
        this.fragment = antiTheftLoginFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The fragment is used only to reach its activity, which serves as the context for
        // launching settings.
        AppUtils.openWifiSettings(this.fragment.getActivity());
        this.dialog.dismiss();
    }
}
