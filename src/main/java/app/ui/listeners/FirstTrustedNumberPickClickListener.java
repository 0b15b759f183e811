package app.ui.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

/**
 * Opens the contact picker for trusted number 1; the result comes back to the fragment under
 * request code 1998 (SecondTrustedNumberPickClickListener: number 2, 1999).
 */
public class FirstTrustedNumberPickClickListener implements View.OnClickListener {
    public final AntitheftInputFragment fragment;
    public final int requestCode;

    public FirstTrustedNumberPickClickListener(AntitheftInputFragment fragment) {
        this(fragment, 1998);
    }

    FirstTrustedNumberPickClickListener(AntitheftInputFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }
}
