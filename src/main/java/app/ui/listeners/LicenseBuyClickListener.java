/*
 * Buy button handler for the license fragment. It builds a ViscDialog with the purchase title and
 * message, an OK button wired to LicenseDialogCallback and a Cancel button, then shows the dialog.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.LicenseFragment;
import com.welrozo.mobilesecurity.ui.LicenseFragment$$ViewBinder;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class LicenseBuyClickListener extends DebouncingOnClickListener {

    public final LicenseFragment fragment;

    public LicenseBuyClickListener(LicenseFragment$$ViewBinder licenseFragment$$ViewBinder, LicenseFragment licenseFragment) {
        this.fragment = licenseFragment;
    }

    public void doClick(View view) {
        // Every string is read from the fragment's activity, so the fragment must be attached when
        // the click arrives.
        Context activity = fragment.getActivity();
        ViscDialogBuilder builder = new ViscDialogBuilder(activity);
        builder.title = activity.getString(R.string.buy_title);
        builder.message = activity.getString(R.string.buy_content_viettel);
        String okText = activity.getString(R.string.ok);
        builder.positiveListener = new LicenseDialogCallback(fragment, activity);
        builder.positiveText = okText;
        String cancelText = activity.getString(R.string.cancel);
        // A null negative listener gives the Cancel button no callback of its own.
        builder.negativeListener = null;
        builder.negativeText = cancelText;
        ViscDialog.create(builder).show();
    }
}
