package app.ui.listeners;

import android.view.View;

import app.files.AppUtils;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class SettingChangePasswordClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public SettingChangePasswordClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChangePasswordFragment fragmentChangePassword = new ChangePasswordFragment();
        // The activity is cast to android.support.v7.app.AppCompatActivity, so a host activity of any other type throws
        // ClassCastException here.
        AppUtils.addFragment((android.support.v7.app.AppCompatActivity) fragment.getActivity(), fragmentChangePassword, true, false);
    }
}
