/*
 * Dialog callback that, on confirm, asks the system to make this app the default SMS app, with the
 * fragment receiving the outcome.
 */
package app.contact.picker;

import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class DefaultSmsAppCallback implements ViscDialogBuilder.ViscDialogCallback {

    public final ChangeNumberFragmentv2 fragment;

    public DefaultSmsAppCallback(ChangeNumberFragmentv2 fragment) {
        this.fragment = fragment;
    }

    // Asks the user to make this app the default SMS app
    @Override
    public void onConfirm(ViscDialog dialog) {
        // ACTION_CHANGE_DEFAULT exists only from KitKat (API 19), so on older versions confirming
        // the dialog does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Intent setSmsAppIntent =
                    new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            setSmsAppIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
                    fragment.getActivity().getPackageName());
            // The intent is started from the fragment, so the result comes back to the fragment's
            // onActivityResult with request code 1334.
            fragment.startActivityForResult(setSmsAppIntent, 1334);
        }
    }
}
