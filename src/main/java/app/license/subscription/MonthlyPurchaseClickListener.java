/*
 * Handles the monthly purchase button. It replaces any open upgrade dialog with one built from the
 * monthly-plan messages, or shows the network dialog when there is no connection. The fragment's
 * static accessors hold the single current dialog.
 */
package app.license.subscription;

import android.view.View;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;

public class MonthlyPurchaseClickListener implements View.OnClickListener {
    public final BitelLicenseFragmentv2 fragment;

    public MonthlyPurchaseClickListener(BitelLicenseFragmentv2 bitelLicenseFragmentv2) {fragment = bitelLicenseFragmentv2;}

    @Override
    public void onClick(View view) {
        // Dismissing first keeps at most one upgrade dialog visible.
        if (BitelLicenseFragmentv2.getUpgradeDialog(fragment) != null) {
            BitelLicenseFragmentv2.getUpgradeDialog(fragment).dismiss();
        }
        if (AppUtils.isNetworkAvailable(view.getContext())) {
            // getActivity() is null if the fragment is detached, so this relies on the click
            // arriving while it is attached.
            BitelLicenseFragmentv2.setUpgradeDialog(fragment, new BitelLicenseFragmentv2.UpgradeDialog(fragment.getActivity(), new MonthlyLicenseMessages()));
            BitelLicenseFragmentv2.getUpgradeDialog(fragment).show();
        } else {
            NetworkDialog.showNetworkDialog(view.getContext(), "fk");
        }
    }
}
