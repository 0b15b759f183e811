package app.main.core.ui;

import android.widget.CompoundButton;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.ui.AntitheftFragment;

/** "Don't ask again" of the Huawei protected-apps prompt, kept in "gzq". */
public class HuaweiProtectedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AntitheftFragment fragment;

    public HuaweiProtectedCheckedListener(AntitheftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValueWithContext("gzq", isChecked, fragment.getActivity());
    }
}
