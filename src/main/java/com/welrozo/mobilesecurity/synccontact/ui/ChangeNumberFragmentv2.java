package com.welrozo.mobilesecurity.synccontact.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.contact.picker.ChangeNumberV2PickClickListener;
import app.contact.picker.ContactPickerClickListener;
import app.contact.picker.DialogConfirmClickListener;
import app.contact.picker.DialogDismissClickListener;
import app.contact.picker.NotificationDialogClickListener;

import com.welrozo.mobilesecurity.R;

import java.util.List;

import sync.contact.ContactEntry;

/**
 * Change-number tab: ChangeNumberFragment's sending, with the notification text edited in a
 * dialog, the chosen-numbers row opening the picker too, and "delete after sending" keeping the
 * messages out of the sent box (for which this app has to be the default SMS app).
 */
public class ChangeNumberFragmentv2 extends ChangeNumberFragment implements CompoundButton.OnCheckedChangeListener {
    public CheckBox cbDelAfterSending;

    /**
     * The fragment's own list, the same one getContacts returns.
     */
    public static List<ContactEntry> getContactList(ChangeNumberFragmentv2 fragment) {
        return fragment.contacts;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstances) {
        super.onViewCreated(view, savedInstances);
        btnChooseFromContact.setOnClickListener(new ChangeNumberV2PickClickListener(this));
        layoutChooseNumber.setOnClickListener(new ContactPickerClickListener(this));
        // The text is not typed in place: a tap opens NotificationDialog.
        edtNotificationContent.setFocusable(false);
        edtNotificationContent.setOnClickListener(new NotificationDialogClickListener(this));
        skipSentLog = cbDelAfterSending.isChecked();
        cbDelAfterSending.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        skipSentLog = isChecked;
    }

    /**
     * Edits the notification text; OK copies it back to the fragment, cancel drops it.
     */
    public class NotificationDialog extends Dialog {
        public final ChangeNumberFragmentv2 fragment = ChangeNumberFragmentv2.this;
        public EditText editText;

        public NotificationDialog(Context context, String text) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_notification_content);
            editText = (EditText) findViewById(R.id.edt_content);
            editText.setText(text);
            findViewById(R.id.bt_positive).setOnClickListener(new DialogConfirmClickListener(this, fragment));
            findViewById(R.id.bt_negative).setOnClickListener(new DialogDismissClickListener(this, fragment));
        }
    }
}
