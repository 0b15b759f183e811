/*
 * Debounced click handler that checks the network on each click. If a network is available, it
 * adds the invite-friends screen as a new fragment on the host activity; otherwise it shows the
 * network dialog. The host activity must be an AppCompatActivity, or the cast fails.
 */
package app.license;

import android.support.v7.app.AppCompatActivity;

import android.view.View;

import app.upload.NetworkDialog;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2$$ViewBinder;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class InviteFriendsClickListener extends DebouncingOnClickListener {

    public final LicenseFragmentv2 fragment;

    public InviteFriendsClickListener(LicenseFragmentv2$$ViewBinder binder, LicenseFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (app.util2.AppUtils.isNetworkAvailable(fragment.getActivity())) {
            app.files.AppUtils.addFragment((AppCompatActivity) fragment.getActivity(), new InviteFriendsFragment(), true, false);
        } else {
            NetworkDialog.showNetworkDialog(fragment.getActivity(), "que");
        }
    }
}
