package app.ui.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

/**
 * Opens the contact picker for trusted number 2; the result comes back to the fragment under
 * request code 1999.
 */
public class ContactPickClickListener2 implements View.OnClickListener {
    public final AntitheftInputFragment fragment;

    public ContactPickClickListener2(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1999);
    }
}
