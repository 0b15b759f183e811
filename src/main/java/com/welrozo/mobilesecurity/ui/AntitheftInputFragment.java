/*
 * A screen where the user enters two trusted phone numbers, switches anti-uninstall protection
 * that depends on device admin and an accessibility service, and switches SIM tracking through a
 * network request. onViewCreated fills the fields from AntiTheftConfig and stored values, attaches
 * listeners and decides whether the SIM-track section is shown. onCheckedChanged handles both
 * switches, opening dialogs or settings screens or starting a SimTrackTask whose reply goes to a
 * listener. onActivityResult handles request 2000 and contact picks that fill a number field, and
 * saveAntiTheftNumbers validates and stores the numbers. The anti-uninstall switch is recomputed
 * when the view is created and on each resume.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.app.AlertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.AppUtils;
import app.license.FeatureGate;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.config.ProFeature;
import app.log.VmsLog;
import app.ui.listeners.AntitheftAdminDialogListener;
import app.ui.listeners.AntitheftUninstallCheckListener;
import app.ui.listeners.AntitheftSimTrackResponseListener;
import app.ui.listeners.AntitheftEditorActionListener;
import app.ui.listeners.FirstTrustedNumberPickClickListener;
import app.ui.listeners.SecondTrustedNumberPickClickListener;
import app.ui.listeners.AntitheftSubmitClickListener;
import app.ui.listeners.SaveTrustedNumbersListener;
import app.ui.listeners.PhoneNumberValidateListener;
import app.ui.listeners.TrustedNumberUpdateFragmentTask;
import app.ui.listeners.PhoneNumberPicker;
import app.ui.listeners.ShowAccessibilityInstructionTask;
import app.ui.listeners.PermissionFragment;
import app.ui.dialog.ViscDialogBuilder;
import app.upload.NetworkDialog;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.antitheft.util.AntiTheftUtils;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class AntitheftInputFragment extends PermissionFragment implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Receives the raw server reply of a SIM-track request, or null when the request failed.
     * SimTrackTask casts its callback to AntitheftSimTrackResponseListener before calling it, so
     * the callback passed in must be of that type.
     */
    public interface SimTrackCallback {
        void onResponse(String responseString);
    }
    /**
     * Sends one SIM-track on/off request off the main thread while a progress dialog covers the
     * screen. The context is held through a WeakReference, so a running request does not keep the
     * activity reachable.
     */
    static class SimTrackTask extends AsyncTask<Void, Void, String> {

        public WeakReference<Context> contextRef;
        public ProgressDialog progressDialog;
        public String number;
        public String token;
        public String imei;
        /**
         * Sent in the JSON body as mode 1 when true and 0 when false.
         */
        public boolean simTrackMode;
        public SimTrackCallback callback;

        /**
         * The stored number and token and the device IMEI are read here on the caller's thread, so
         * doInBackground only uses these copies; missing stored values come back as empty strings.
         */
        public SimTrackTask(Context context, boolean simTrackMode, SimTrackCallback callback) {
            super();
            contextRef = new WeakReference<>(context);
            number = (String) PrefsStore.getValueWithContext("ha", "", context);
            token = (String) PrefsStore.getValueWithContext("ie", "", context);
            imei = MSTelephony.getImei(context);
            this.simTrackMode = simTrackMode;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Drops any dialog this task already holds before building a new one, so at most one
            // progress dialog belongs to the task.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(contextRef.get());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(contextRef.get().getString(R.string.processing));
            // Back press and outside touches cannot close the dialog; it closes only through
            // dismissProgressDialog after completion or cancellation.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params1) {
            // Stays null if building the JSON or the HTTPS call throws; the exception is logged
            // and the null still reaches the callback in onPostExecute.
            String result = null;
            try {
                JSONObject params = new JSONObject();
                params.put("number", number);
                params.put("imei", imei);
                params.put("token", token);
                params.put("mode", simTrackMode ? 1 : 0);
                // The host from ConfigLoader goes between the https scheme and the fixed port
                // 8888, followed by the simtrack path.
                result = CallHttps.callHttps("https://" + ConfigLoader.getInstance().getConfig().host + ":8888/ws_api/agent/simtrack", params);
            } catch (Exception e) {
                VmsLog.logException(e);
            }

            return result;
        }

        /**
         * Both cancellation overloads close the dialog, whichever one the framework calls;
         * onPostExecute is not called for a cancelled task, so the callback does not run then.
         */
        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            dismissProgressDialog();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            dismissProgressDialog();
        }

        @Override
        public void onPostExecute(String result) {
            dismissProgressDialog();
            // The dialog is dismissed in any case, but the callback is skipped once the context
            // has been collected.
            if (contextRef.get() != null) {
                ((AntitheftSimTrackResponseListener)callback).onResponse(result);
            }
        }

        /**
         * Safe to call twice: the second call finds the field null and does nothing.
         */
        public final void dismissProgressDialog() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * These fields are assigned by the generated view binder once the layout is inflated; they are
     * null before binding and after unbind.
     */
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.layout_antitheft_input)
    public LinearLayout layout;
    @Bind(R.id.tv_description)
    public TextView tvDescription;
    @Bind(R.id.edt_phone_number1)
    public EditText edtPhoneNumber1;
    @Bind(R.id.edt_phone_number2)
    public EditText edtPhoneNumber2;
    @Bind(R.id.cb_antiuninstall)
    public SwitchCompat cbAntiUninstall;
    @Bind(R.id.ib_contact1)
    public ImageButton ibContact1;
    @Bind(R.id.ib_contact2)
    public ImageButton ibContact2;

    @Bind(R.id.btn_save)
    public Button btnSave;
    /**
     * Keeps the most recent SIM-track request so that a new toggle can cancel one that is still
     * pending or running.
     */
    public SimTrackTask simTrackTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_antitheft_input_2, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar, R.string.antitheft_title_cap, false);

        // Cai dat gia tri mac dinh ban dau
        String number1 = AntiTheftConfig.getConfig(getActivity()).getAntiTheftNumber1();
        String number2 = AntiTheftConfig.getConfig(getActivity()).getAntiTheftNumber2();
        // When only number1 is empty, number2 moves up into the first field and the second field
        // keeps its layout text. For example, number1 empty and number2 set shows number2 in field
        // 1; both set shows each in its own field.
        if (TextUtils.isEmpty(number1)) {
            edtPhoneNumber1.setText(AppUtils.toLocalNumber(number2));
        } else {
            edtPhoneNumber1.setText(AppUtils.toLocalNumber(number1));
            edtPhoneNumber2.setText(AppUtils.toLocalNumber(number2));
        }
        // Focus changes on either field drive keyboard hiding, enabling Save and showing the
        // contact-pick buttons in onFocusChange.
        edtPhoneNumber1.setOnFocusChangeListener(this);
        edtPhoneNumber2.setOnFocusChangeListener(this);
        edtPhoneNumber2.setOnEditorActionListener(new AntitheftEditorActionListener(this));

        // Both pick buttons start hidden; onFocusChange shows each one only while its own field
        // has focus.
        ibContact1.setVisibility(View.GONE);
        ibContact1.setOnClickListener(new FirstTrustedNumberPickClickListener(this));
        ibContact2.setVisibility(View.GONE);
        ibContact2.setOnClickListener(new SecondTrustedNumberPickClickListener(this));

        // Store the initial state
        refreshAntiUninstallSwitch();

        btnSave.setOnClickListener(new AntitheftSubmitClickListener(this));

        // Phan chuc nang theo doi SIM
        try {
            // SIM-track views are looked up in the activity, not in the fragment's root view, and
            // the block is skipped when that section is absent. Any exception, such as a view of
            // an unexpected type, is caught and printed so the rest of the screen still works.
            View simTrackLayout = getActivity().findViewById(R.id.layout_sim_track);
            if (simTrackLayout != null) {
                // kiem tra tinh nang theo doi SIM theo hop dong PIF
                int isEnabledFromContract = (Integer) PrefsStore.getValueWithContext("fh", 1, getActivity());
                // The section is shown only when the function is configured and the value stored
                // under fh equals 3; with the default of 1 it stays hidden.
                if (!ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_THEFT_SIM_TRACK) || isEnabledFromContract != 3) // 3: PIF
                {
                    simTrackLayout.setVisibility(View.GONE);
                } else {
                    simTrackLayout.setVisibility(View.VISIBLE);
                }

                // Tested after the assignment above, so this branch runs only when the section was
                // just made visible.
                if (simTrackLayout.getVisibility() != View.GONE) {
                    SwitchCompat cbSimTrack = (SwitchCompat) getActivity().findViewById(R.id.cb_sim_track);
                    TextView tvSimTrackNotSupport = (TextView) getActivity().findViewById(R.id.tv_simtrack_not_suppport);
                    TextView tvSimTrackVip = (TextView) getActivity().findViewById(R.id.tv_simtrack_only_vip);
                    TextView tvExpire = (TextView) getActivity().findViewById(R.id.tv_expire);
                        // Stored codes 0 and 1 count as supported, and only 1 turns the switch on;
                        // any other code, such as 2, shows the not-supported text and disables the
                        // switch. The default 0 means supported but off.
                        int simtrackCode = (Integer) PrefsStore.getValueWithContext("qyr", 0, getActivity());
                        // Enabled first, so the not-supported branch is the only path here that
                        // disables the switch.
                        cbSimTrack.setEnabled(true); // ban dau enable
                        if (simtrackCode == 0 || simtrackCode == 1) { // support SIM track
                            tvSimTrackNotSupport.setVisibility(View.GONE);
                            tvSimTrackVip.setVisibility(View.VISIBLE);

                            // Chi can check key = 1
                            setSwitchCheckedSilently(cbSimTrack, simtrackCode == 1);
                            // Show the expiry notice when the license check fails
                            if (!FeatureGate.getInstance().createChecker(getActivity()).isActive(getActivity())) {
                                tvExpire.setVisibility(View.VISIBLE);
                            } else {
                                tvExpire.setVisibility(View.GONE);
                            }
                        } else { // Khong ho tro SIM Track
                            tvSimTrackNotSupport.setVisibility(View.VISIBLE);
                            tvSimTrackVip.setVisibility(View.GONE);

                            // Set silently so that forcing the switch off does not run
                            // onCheckedChanged and send a request.
                            setSwitchCheckedSilently(cbSimTrack, false);
                            cbSimTrack.setEnabled(false);
                            tvExpire.setVisibility(View.GONE);
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the description while a hardware keyboard is exposed and shows it when the
        // keyboard is hidden; other values, such as undefined, leave it as it is.
        switch (newConfig.hardKeyboardHidden) {
            case Configuration.HARDKEYBOARDHIDDEN_NO:
                tvDescription.setVisibility(View.GONE);
                break;
            case Configuration.HARDKEYBOARDHIDDEN_YES:
                tvDescription.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Detaches the listener while setting the state so that programmatic changes skip
     * onCheckedChanged. Afterwards this fragment is the switch's listener, whatever listener the
     * switch had before.
     */
    public final void setSwitchCheckedSilently(SwitchCompat s, boolean checked) {
        s.setOnCheckedChangeListener(null);
        s.setChecked(checked);
        s.setOnCheckedChangeListener(this);
    }

    /**
     * Does nothing when the accessibility service is already on. Otherwise it opens system
     * accessibility settings and, 300 ms later, runs ShowAccessibilityInstructionTask through a
     * Handler on the calling thread's looper.
     */
    public final void openAccessibilitySettings() {
        boolean serviceEnabled = AntiTheftUtils.isAccessibilitySettingsOn(getActivity());
        if (!serviceEnabled) {
            Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(accessibilityIntent, null);
            Handler h = new Handler();
            h.postDelayed(new ShowAccessibilityInstructionTask(this), 300);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The choice is stored before any checks, so isAntiUninstallEnabled sees the user's intent
        // even while admin or accessibility is not yet granted.
        if (buttonView.getId() == R.id.cb_antiuninstall) {
            // Luu gia tri xuong PrefsStore
            PrefsStore.storeValueWithContext("ACCESSIBILITY_ON", isChecked, getActivity());
            if (isChecked) {
                // Without active device admin, a dialog offers a settings button and a cancel
                // button handled by the listeners; with admin already active it goes straight to
                // accessibility settings.
                if (!FroyoSupport.getInstance(getActivity()).isAdminActive()) {
                    ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
                    builder.message = getString(R.string.notification_device_admin_anti_uninstall, getString(R.string.app_name));
                    builder.positiveText = getString(R.string.btn_settings);
                    builder.positiveListener = new AntitheftAdminDialogListener(this);
                    builder.neutralText = getString(R.string.btn_cancel);
                    builder.neutralListener = new AntitheftUninstallCheckListener(this, isChecked);
                    ViscDialog.create(builder).show();

                } else {
                    openAccessibilitySettings();

                }
            } else {
                // Turning the switch off removes admin rights and leaves the accessibility service
                // alone; isAntiUninstallEnabled already reads false from the stored flag.
                FroyoSupport.getInstance(getActivity()).removeAdminPrivileges();
            }
        } else if (buttonView.getId() == R.id.cb_sim_track) {
            // The code is read again rather than taken from onViewCreated. An unsupported code
            // shows a dialog, forces the switch off and disabled, and sends no request.
            int simtrackCode = (Integer) PrefsStore.getValueWithContext("qyr", 0, getActivity());

            if ((simtrackCode == 0 || simtrackCode == 1) == false) {
                ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
                builder.setTitle(R.string.antitheft_config_sim_track);
                builder.setMessage(R.string.antitheft_config_sim_track_dialog_not_support);
                builder.setPositiveButton(R.string.close, null);
                ViscDialog.create(builder).show();

                // Simtrack not support, show message and return
                if (getActivity().findViewById(R.id.layout_sim_track) != null) {
                    SwitchCompat cbSimTrack = (SwitchCompat) getActivity().findViewById(R.id.cb_sim_track);
                    TextView tvSimTrackNotSupport = (TextView) getActivity().findViewById(R.id.tv_simtrack_not_suppport);
                    tvSimTrackNotSupport.setVisibility(View.VISIBLE);
                    setSwitchCheckedSilently(cbSimTrack, false);
                    cbSimTrack.setEnabled(false);
                }
                return;
            }

            // Neu la giao dien san pham tinh phi, kiem tra gia tri hop le
            if (isChecked) {
                // Only turning the switch on is gated. When the feature is locked, the switch is
                // reverted silently and no request is sent; turning it off reaches the request
                // whatever the lock says.
                if (FeatureGate.getInstance().isFeatureLocked(getActivity(), ProFeature.SIM_TRACK_CARRIER)) {
                    setSwitchCheckedSilently((SwitchCompat)buttonView, false);
                    return;
                }
            }

            // A request that is still pending or running is cancelled first, so its callback does
            // not run and only the newest toggle's reply is delivered; cancel(true) may interrupt
            // the HTTPS call.
            if (simTrackTask != null && (simTrackTask.getStatus() == AsyncTask.Status.PENDING || simTrackTask.getStatus() == AsyncTask.Status.RUNNING)) {
                simTrackTask.cancel(true);
            }
            // The requested state goes both to the task, which sends it as mode 1 or 0, and to the
            // response listener.
            simTrackTask = new SimTrackTask(getActivity(), isChecked, new AntitheftSimTrackResponseListener(this, isChecked));
            simTrackTask.execute();
        }

    }

    /**
     * Recomputed with the listener detached, so restoring the switch never runs the enable or
     * disable handling.
     */
    public final void refreshAntiUninstallSwitch() {
        cbAntiUninstall.setOnCheckedChangeListener(null);
        cbAntiUninstall.setChecked(isAntiUninstallEnabled(getActivity()));
        cbAntiUninstall.setOnCheckedChangeListener(this);
    }

    /**
     * True only when all three hold: the stored flag, active device admin and an enabled
     * accessibility service, and the checks after the flag are skipped once it is false. For
     * example, a stored flag of true with the service turned off in settings gives false, so the
     * switch shows off.
     */
    public static boolean isAntiUninstallEnabled(Context context) {
        return ((Boolean)PrefsStore.getValueWithContext("ACCESSIBILITY_ON", Boolean.FALSE, context)
                && FroyoSupport.getInstance(context).isAdminActive()
                && AntiTheftUtils.isAccessibilitySettingsOn(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result for request 2000 falls into the branch below
        // and does nothing, because that branch also requires RESULT_OK.
        if (requestCode == 2000 && Activity.RESULT_OK == resultCode) {
            // Show ACCESSIBILITY
            PrefsStore.storeValueWithContext("ACCESSIBILITY_ON", true, getActivity());
            // The flag is stored before settings open, so the switch reflects the choice once the
            // service is turned on and onResume refreshes it.
            openAccessibilitySettings();
        } else {
            // Process import contact
            if (resultCode == Activity.RESULT_OK) {
                // Every other request code with RESULT_OK is treated as a contact pick; a
                // cancelled pick does nothing.
                Cursor cursor = null;
                ArrayList<String> mContactNumber = new ArrayList<String>();
                String phoneNumber = "";
                try {
                    // The picked contact's id is the last path segment of the returned URI, and it
                    // selects all phone rows for that contact.
                    Uri result = data.getData();

                    String id = result.getLastPathSegment();

                    cursor = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[] {
                                id
                            },
                            null
                    );
                    int indexPhone = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // Collects every number for the contact in cursor order; phoneNumber ends up
                    // holding the last one read, or stays empty when there is none.
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            phoneNumber = cursor.getString(indexPhone);
                            mContactNumber.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a null result intent, shows an error toast; the
                    // finally block still runs with the numbers collected so far.
                    Toast.makeText(getActivity(), R.string.anti_theft_error_read_contact, Toast.LENGTH_SHORT).show();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // The chooser is built every time but shown only for more than one number.
                    // With exactly one, dashes are removed and the number goes into field 1 for
                    // request 1998 or field 2 for 1999; for example, 12-34 becomes 1234.
                    String[] madapter = new String[mContactNumber.size()];
                    mContactNumber.toArray(madapter);

                    AlertDialog.Builder lla = new AlertDialog.Builder(getActivity());
                    Dialog mdialog = null;
                    lla.setTitle(R.string.anti_theft_choose_a_number);
                    lla.setItems(madapter,
                            new PhoneNumberPicker(this, madapter, requestCode));
                    mdialog = lla.create();
                    if (mContactNumber.size() > 1) {
                        mdialog.show();
                    } else {
                        String localNumber = phoneNumber.replace("-", "");
                        if (requestCode == 1998) {
                            edtPhoneNumber1.setText(localNumber);
                        } else if (requestCode == 1999) {
                            edtPhoneNumber2.setText(localNumber);
                        }
                    }

                    // A contact without numbers leaves phoneNumber empty, so the single-number
                    // branch above clears the target field and this toast explains why.
                    if (phoneNumber.length() == 0) {
                        Toast.makeText(getActivity(), R.string.anti_theft_contact_has_no_number, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reads both fields' current focus instead of hasFocus, so moving focus from one number
        // field to the other keeps the keyboard up and hides it only when neither field has focus.
        if (!edtPhoneNumber1.isFocused() && !edtPhoneNumber2.isFocused()) {
            app.files.AppUtils.hideKeyboard(getActivity(), v);
        }
        // Save is only ever enabled here; saveAntiTheftNumbers disables it when a save attempt
        // starts online.
        if (edtPhoneNumber1.isFocused() || edtPhoneNumber2.isFocused()) {
            btnSave.setEnabled(true);
        }
        ibContact1.setVisibility(edtPhoneNumber1.isFocused() ? View.VISIBLE
                : View.GONE);
        ibContact2.setVisibility(edtPhoneNumber2.isFocused() ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before focus is cleared so the focus changes below do not run
        // onFocusChange. Focus then moves to the layout, which is used to hide the keyboard.
        edtPhoneNumber1.setOnFocusChangeListener(null);
        edtPhoneNumber2.setOnFocusChangeListener(null);
        edtPhoneNumber1.clearFocus();
        edtPhoneNumber2.clearFocus();
        layout.requestFocus();
        if (!edtPhoneNumber1.isFocused() && !edtPhoneNumber2.isFocused()) {
            app.files.AppUtils.hideKeyboard(getActivity(), layout);
        }
        super.onDestroyView();
    }

    public static void setSwitchCheckedFromFragment(AntitheftInputFragment fragment, SwitchCompat s, boolean checked) {
        // Leaves the given fragment as the switch's listener after the change, the same as calling
        // its method directly.
        fragment.setSwitchCheckedSilently(s, checked);
    }

    public static void saveAntiTheftNumbers(AntitheftInputFragment fragment) {
        // Branches in this order: offline shows a network dialog and stops; both fields empty asks
        // for confirmation in a dialog; an invalid entry shows a failure toast; otherwise the
        // entries are compared with the number stored under ha before saving.
        String number1 = AppUtils.normalizePhone(fragment.edtPhoneNumber1.getText().toString());
        String number2 = AppUtils.normalizePhone(fragment.edtPhoneNumber2.getText().toString());
        // Clearing focus here runs onFocusChange, which hides the keyboard and the pick buttons on
        // every path.
        fragment.edtPhoneNumber1.clearFocus();
        fragment.edtPhoneNumber2.clearFocus();

        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            NetworkDialog.showNetworkDialogIfOffline(fragment.getActivity(),
                    "al");
        } else {
            // Disabled on every online path, including the invalid-entry toast; onFocusChange
            // enables it again when a field gains focus.
            fragment.btnSave.setEnabled(false);
            if (TextUtils.isEmpty(number1) && TextUtils.isEmpty(number2)) {
                ViscDialogBuilder builder = new ViscDialogBuilder(fragment.getActivity());
                builder.message = fragment.getString(R.string.update_number_empty);
                builder.positiveText = fragment.getString(R.string.btn_ok);
                builder.positiveListener = new SaveTrustedNumbersListener(fragment, number1, number2);
                builder.neutralText = fragment.getString(R.string.btn_cancel);
                builder.neutralListener = new PhoneNumberValidateListener(fragment);
                ViscDialog.create(builder).show();
            } else if (!TextUtils.isEmpty(number1.trim())
                    && !AppUtils.isValidPhoneNumber(number1)
                    || !TextUtils.isEmpty(number2.trim())
                    && !AppUtils.isValidPhoneNumber(number2)
                    || (TextUtils.isEmpty(number1.trim()) || !AppUtils
                    .isValidPhoneNumber(number1))
                    && (TextUtils.isEmpty(number2.trim()) || !AppUtils
                    .isValidPhoneNumber(number2))) {
                // Since && binds tighter than ||, this fails when a non-blank entry is invalid or
                // when neither entry is both non-blank and valid. For example, number1 valid with
                // number2 blank passes; number1 invalid with number2 valid fails.
                Toast.makeText(fragment.getActivity(),
                        R.string.update_number_failed, Toast.LENGTH_SHORT).show();
            } else {
                // The stored number is compared with each normalized entry, and the entries are
                // saved only when both differ from it.
                String oldNumber = (String) PrefsStore.getValueWithContext("ha",
                        "", fragment.getActivity());
                String normalized1 = AppUtils.normalizePhone(number1);
                String normalized2 = AppUtils.normalizePhone(number2);
                boolean isNumberNeedToChange1 = !oldNumber.equals(normalized1);
                boolean isNumberNeedToChange2 = !oldNumber.equals(normalized2);
                // Both differ: the entries are written to AntiTheftConfig in their once-normalized
                // form and TrustedNumberUpdateFragmentTask runs on a new background thread.
                if (isNumberNeedToChange1 && isNumberNeedToChange2) {
                    AntiTheftConfig
                            .getConfig(fragment.getActivity()).setAntiTheftNumber1(number1);
                    AntiTheftConfig
                            .getConfig(fragment.getActivity()).setAntiTheftNumber2(number2);

                    Toast.makeText(fragment.getActivity(),
                            R.string.update_number_success, Toast.LENGTH_SHORT).show();

                    new Thread(new TrustedNumberUpdateFragmentTask(fragment)).start();
                } else if (!isNumberNeedToChange1 && !isNumberNeedToChange2){
                    Toast.makeText(fragment.getActivity(),
                            R.string.update_number_failed_match_with_user, Toast.LENGTH_SHORT).show();
                    fragment.edtPhoneNumber1.requestFocus();
                } else if (isNumberNeedToChange1){
                    Toast.makeText(fragment.getActivity(),
                            R.string.update_number_failed_match_with_user, Toast.LENGTH_SHORT).show();
                    fragment.edtPhoneNumber2.requestFocus();
                } else if (isNumberNeedToChange2){
                    Toast.makeText(fragment.getActivity(),
                            R.string.update_number_failed_match_with_user, Toast.LENGTH_SHORT).show();
                    fragment.edtPhoneNumber1.requestFocus();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on resume so that returning from the admin or accessibility settings screens
        // opened above shows the current state.
        refreshAntiUninstallSwitch();
    }
}
