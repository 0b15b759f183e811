/*
 * Runnable that reports a connection failure: if the fragment's progress dialog is still showing,
 * it shows a long error toast and hides the progress.
 */
package app.ui.listener;

import android.widget.Toast;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class ConnectErrorRunnable implements Runnable {
    public final ChangePasswordFragment fragment;

    public ConnectErrorRunnable(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // If the progress is no longer showing, nothing is shown; any exception thrown inside
            // is caught and ignored.
            if (ChangePasswordFragment.getProgressDialog(fragment).isShowing()) {
                Toast.makeText(this.fragment.getActivity(), R.string.err_connect, Toast.LENGTH_LONG).show();
                ChangePasswordFragment.hideProgress(this.fragment);
            }
        } catch (Exception e) {
        }
    }
}
