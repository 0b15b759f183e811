/*
 * Clickable text span that opens a purchase dialog built on the fragment's activity. Confirming
 * passes control to SmsPurchaseListener, which sends the configured purchase SMS; the cancel
 * button has no listener. The fragment must be attached, because its activity supplies the context
 * for the strings and the dialog.
 */
package app.license;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class BuyLicenseSpan extends ClickableSpan {
    public final LicenseFragmentv2 fragment;

    public BuyLicenseSpan(LicenseFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        LicenseFragmentv2 fragment2 = fragment;
        Context context = fragment2.getActivity();
        ViscDialogBuilder builder = new ViscDialogBuilder(context);
        builder.title = context.getString(R.string.buy_title);
        builder.setMessage(R.string.buy_content_viettel);
        builder.setPositiveButton(R.string.ok, new SmsPurchaseListener(fragment2, context));
        builder.setNeutralButton(R.string.cancel, null);
        ViscDialog dialog = ViscDialog.create(builder);
        dialog.show();
    }
}
