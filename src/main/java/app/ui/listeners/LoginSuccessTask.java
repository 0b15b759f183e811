package app.ui.listeners;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class LoginSuccessTask implements Runnable {
    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public LoginSuccessTask(AntiTheftLoginFragment.AuthRequestThread fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void run() {
        // Progress is hidden and the login time stored before the login fragment goes to a
        // FragmentTransaction (remove, never committed) and the input fragment is added.
        AntiTheftLoginFragment.hideProgressOf(outerFragment.loginFragment);

        AntiTheftConfig.getConfig(this.outerFragment.loginFragment.getActivity()).setLastTimeLogin();

        FragmentManager fm = outerFragment.loginFragment.getActivity().getSupportFragmentManager();
        fm.popBackStack();
        fm.beginTransaction().remove(this.outerFragment.loginFragment);


        // The host activity must be an AppCompatActivity, or this cast throws.
        AppUtils.addFragment((AppCompatActivity) outerFragment.loginFragment.getActivity(), new AntitheftInputFragment(), true, true);

    }
}
