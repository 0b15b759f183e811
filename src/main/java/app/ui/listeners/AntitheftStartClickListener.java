/*
 * Start button handler for the antitheft screen. When offline, it shows the network dialog and
 * stops. When online, it reads AntiTheftConfig: a timed-out login opens AntiTheftLoginActivity for
 * a result with request code 1, and otherwise an AntitheftInputFragment is pushed onto the host
 * activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.AntitheftFragment$$ViewBinder;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

public class AntitheftStartClickListener extends DebouncingOnClickListener {

    public final AntitheftFragment fragment;

    public AntitheftStartClickListener(AntitheftFragment$$ViewBinder antitheftFragment$$ViewBinder, AntitheftFragment antitheftFragment) {
        this.fragment = antitheftFragment;
    }

    public void doClick(View view) {
        // The connectivity check runs first, so neither the login screen nor the input screen is
        // ever reached without a network.
        if (!AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            NetworkDialog.showNetworkDialogIfOffline(this.fragment.getActivity(), "al");
            return;
        }
        AntiTheftConfig antiTheftConfig = AntiTheftConfig.getConfig(this.fragment.getActivity());
        // Only a timed-out login goes through the login activity. A current login skips straight
        // to input. The cast below requires the host activity to be an AppCompatActivity.
        if (antiTheftConfig.isLoginTimeOut()) {
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), AntiTheftLoginActivity.class), 1, null);
        } else {
            // The cast requires the host activity to be an android.support.v7.app.AppCompatActivity.
            app.files.AppUtils.addFragment((android.support.v7.app.AppCompatActivity) this.fragment.getActivity(), new AntitheftInputFragment(), true, true);
        }
    }
}
