/*
 * On click, builds a Dialog on the fragment's activity with no title bar and the get-log layout as
 * its content.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.SettingFragment;

public class SettingGetLogClickListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public SettingGetLogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        // Android requires requestFeature to be called before setContentView and throws an
        // AndroidRuntimeException otherwise.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_get_log);
    }
}
