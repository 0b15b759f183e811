package app.license;

import android.support.v7.app.AppCompatActivity;

import android.view.View;

import app.ui.dialog.GiftCodeDialog;
import app.upload.NetworkDialog;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2$$ViewBinder;

/**
 * Debounced handler. It opens the gift-code dialog only when a network is available and shows the
 * network dialog otherwise. The host activity must be an AppCompatActivity.
 */
public class LicenseDetailClickListener extends DebouncingOnClickListener {
    public final LicenseFragmentv2 fragment;

    public LicenseDetailClickListener(LicenseFragmentv2$$ViewBinder binder, LicenseFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        if (app.util2.AppUtils.isNetworkAvailable(activity)) {
            GiftCodeDialog dialog = new GiftCodeDialog(activity);
            dialog.show();
        } else {
            NetworkDialog.showNetworkDialog(activity, "que");
        }
    }
}
