/*
 * Click handler that runs the fragment's static validate-and-submit routine for the fragment it
 * was built with, whichever view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        ChangePasswordFragment.validateAndSubmit(fragment);
    }
}
