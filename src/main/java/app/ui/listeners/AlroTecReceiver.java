/*
 * Mirrors the anti-spam selection state in the fragment's header. The "db" extra (default 0)
 * becomes the selected-count label, and the "ng" extra (default false) sets the select-all
 * checkbox.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;

public class AlroTecReceiver extends BroadcastReceiver {
    public final AlroTecFragment fragment;

    public AlroTecReceiver(AlroTecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is skipped while the fragment has no activity, since getString and the
        // header views need it attached.
        if (this.fragment.getActivity() != null) {
            int selectSize = intent.getIntExtra("db", 0);
            boolean selectAllChecked = intent.getBooleanExtra("ng", false);
            this.fragment.tvNumberSelected.setText(this.fragment.getString(R.string.select_with_number, "" + selectSize));
            this.fragment.cbSelectedAll.setChecked(selectAllChecked);
        }
    }
}
