/*
 * Stores the checked state of a switch under the preference key "gzq" each time it changes, using
 * the fragment's context. Nothing else here reads or acts on the change.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;

public class AntitheftProtectedAppCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AntitheftFragment fragment;

    public AntitheftProtectedAppCheckListener(AntitheftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValueWithContext("gzq", isChecked, fragment.getContext());
    }
}
