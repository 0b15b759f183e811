package com.welrozo.mobilesecurity.synccontact.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import app.contact.picker.ChangeNumberPickClickListener;
import app.contact.picker.FocusHideKeyboardListener;
import app.contact.picker.NumberTextWatcher;
import app.util2.AppUtils;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;

import sync.contact.ContactEntry;
import sync.contact.SmsSentReceiver;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies the chosen contacts of a number change by SMS.
 */
public class ChangeNumberFragment extends PermissionFragment {
    @Bind(R.id.tv_number_chose)
    public TextView tvNumberChose;

    @Bind(R.id.edt_notification_content)
    public EditText edtNotificationContent;

    @Bind(R.id.btn_choose_from_contact)
    public Button btnChooseFromContact;

    @Bind(R.id.layout_choose_number)
    public View layoutChooseNumber;


    public List<ContactEntry> contacts = new ArrayList<>();
    public boolean skipSentLog = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Remember the current default sms app
        if (Build.VERSION.SDK_INT >= 19) {
            // Only a package other than this app is stored under "qrw". If this app is already the
            // default, the value stored earlier stays, and onDestroy and sendMessages hand that
            // value back to the system.
            String defaultSMSApp = Sms.getDefaultSmsPackage(getActivity());
            if (!getActivity().getPackageName().equals(defaultSMSApp))
                PrefsStore.storeValueWithContext("qrw", defaultSMSApp, getActivity());
        }
        View view = inflater.inflate(R.layout.fragment_change_number, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstances) {
        super.onViewCreated(view, savedInstances);
        // A count of exactly one uses the singular label. Zero and any larger count go into the
        // label that takes the amount.
        int size = contacts.size();
        if (size == 1)
            tvNumberChose.setText(this.getString(R.string.func_changenumber_label_choose_number_with_one));
        else
            tvNumberChose.setText(getString(R.string.func_changenumber_label_choose_number_with_amount, size));

        btnChooseFromContact.setOnClickListener(new ChangeNumberPickClickListener(this));
        edtNotificationContent.addTextChangedListener(new NumberTextWatcher(this));
        edtNotificationContent.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
    }

    /**
     * Returns the fragment's own list, not a copy, so entries added through it are the ones
     * sendMessages walks.
     */
    public static List<ContactEntry> getContacts(ChangeNumberFragment fragment) {
        return fragment.contacts;
    }

    /**
     * Sends the notification text to every chosen number.
     */
    public final void sendMessages() {
        // The same text goes to every contact. divideMessage below splits it into as many SMS
        // parts as its length needs.
        String message = edtNotificationContent.getText().toString();
        for (ContactEntry contact : contacts) {
            Intent sentIntent = new Intent(getActivity(), SmsSentReceiver.class);
            sentIntent.putExtra("number", contact.number);
            sentIntent.putExtra("body", message);

            // A request code per contact: intents differing only in extras would share one
            // PendingIntent, and every result would carry the last contact's number.
            PendingIntent sentPI = PendingIntent.getBroadcast(getActivity(),
                    contacts.indexOf(contact), sentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> messages = smsManager.divideMessage(message);

            //Create intent when sent successful a message
            ArrayList<PendingIntent> messageIntents = new ArrayList<PendingIntent>();
            messageIntents.add(sentPI);
            //Sending message using smsManager step by step. Depend on the content's message
            smsManager.sendMultipartTextMessage(contact.number, null, messages, messageIntents, null);

            //Store the sent sms only on >= 4.4
            if (Build.VERSION.SDK_INT >= 19) {
                String defaultSmsPackagename = Sms.getDefaultSmsPackage(getActivity());
                //Write to the sent box only when this app is the default sms app
                if (!skipSentLog && getActivity().getPackageName().equals(defaultSmsPackagename)) {
                    ContentValues cv = new ContentValues();
                    cv.put("address", contact.number);
                    cv.put("body", message);
                    cv.put("read", true);
                    getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), cv);
                }
            }
        }
        // The toast follows the hand-off to SmsManager, not delivery. Sent results arrive later at
        // SmsSentReceiver.
        AppUtils.showShortToast(getActivity(), R.string.changenumber_send_successful);

        // Reads back the package saved in onCreateView, with "" as the fallback when nothing was
        // stored, and asks the user to switch to it.
        String defaultSmsPackagename = (String) PrefsStore.getValueWithContext("qrw", "", getActivity());
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Sms.Intents.EXTRA_PACKAGE_NAME, defaultSmsPackagename);
            startActivity(intent, null);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Messages go out only when request 1334 returns RESULT_OK. A cancel or any other request
        // code leaves them unsent.
        if (1334 == requestCode && resultCode == Activity.RESULT_OK) {
            sendMessages();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        // Hides the soft keyboard for whichever view holds focus when the menu is torn down.
        app.files.AppUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 19) {
            //Restore the previous default sms app
            Context context = getActivity();
            String defaultSmsApp = (String) PrefsStore.getValueWithContext("qrw", "", context);
            // The restore prompt opens only while this app is still the default, so the user is
            // not asked again after switching back already.
            if (context.getPackageName().equalsIgnoreCase(android.provider.Telephony.Sms.getDefaultSmsPackage(context))){
                Intent intent = new Intent(Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Sms.Intents.EXTRA_PACKAGE_NAME, defaultSmsApp);
                context.startActivity(intent);
            }
        }
        super.onDestroy();
    }
}
