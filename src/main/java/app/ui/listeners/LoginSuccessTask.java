package app.ui.listeners;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

import a.b.h.a.BackStackRecord;
import a.b.h.a.FragmentManager;
import a.b.h.a.FragmentManagerImpl;
import a.b.i.a.AppCompatActivity;

public class LoginSuccessTask implements Runnable {
    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public LoginSuccessTask(AntiTheftLoginFragment.AuthRequestThread fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void run() {
        // Progress is hidden and the login time stored before the login fragment goes to a
        // BackStackRecord and the input fragment is added.
        AntiTheftLoginFragment.hideProgressOf(outerFragment.loginFragment);

        AntiTheftConfig.getConfig(this.outerFragment.loginFragment.getActivity()).setLastTimeLogin();

        FragmentManager fm = outerFragment.loginFragment.getActivity().getSupportFragmentManager();
        fm.e();
        // The cast throws ClassCastException if the support manager is not a FragmentManagerImpl.
        FragmentManagerImpl fragmentManagerImpl = (FragmentManagerImpl) fm;
        new BackStackRecord(fragmentManagerImpl).c(this.outerFragment.loginFragment);


        // The host activity must be an AppCompatActivity, or this cast throws.
        AppUtils.addFragment((AppCompatActivity) outerFragment.loginFragment.getActivity(), new AntitheftInputFragment(), true, true);

    }
}
