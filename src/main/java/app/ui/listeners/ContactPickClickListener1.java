package app.ui.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

/**
 * Opens the contact picker for trusted number 1; the result comes back to the fragment under
 * request code 1998.
 */
public class ContactPickClickListener1 implements View.OnClickListener {
    public final AntitheftInputFragment fragment;

    public ContactPickClickListener1(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1998);
    }
}
