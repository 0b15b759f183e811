/*
 * Dialog item handler that removes dashes from the chosen phone number and copies it into one of
 * the two number fields of the anti-theft input fragment. If the number fails validation, it shows
 * an invalid-number toast instead.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import app.util2.AppUtils;


public class PhoneNumberPicker implements DialogInterface.OnClickListener {

  public final AntitheftInputFragment fragment;
  public final CharSequence[] items;
  public final int phoneSlot;

  public PhoneNumberPicker(AntitheftInputFragment fragment, CharSequence[] items,
      int phoneSlot) {
    this.fragment = fragment;
    this.items = items;
    this.phoneSlot = phoneSlot;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which argument indexes items. An item such as 555-123-4567 becomes 5551234567 before
    // validation.
    final String phoneNumber = items[which].toString().replace("-", "");
    // 1998 selects the first phone number field, anything else the second
    if (phoneSlot == 1998) {
      if(AppUtils.isValidPhoneNumber(phoneNumber)) {
        fragment.edtPhoneNumber1.setText(phoneNumber);
        return;
      }
    } else {
      if(AppUtils.isValidPhoneNumber(phoneNumber)) {
        fragment.edtPhoneNumber2.setText(phoneNumber);
        return;
      }
    }
    // Reached only when validation fails, in either slot, because both valid paths return early.
    Toast.makeText(fragment.getActivity(), R.string.anti_theft_number_invalid, Toast.LENGTH_SHORT).show();
  }
}
