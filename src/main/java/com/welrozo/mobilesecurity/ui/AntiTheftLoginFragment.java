/*
 * Runs a three-step anti-theft sign-in screen: log in with a password, or request and enter a
 * six-digit code and then create a password. Button handlers validate input on the UI thread and
 * start an AuthRequestThread, which posts a JSON request to the user API and posts UI tasks back
 * through runOnUiThread. Each request is tagged with a type: 1 requests a code, 2 verifies it, 3
 * sets a password and 4 logs in. showStep swaps the visible form and records currentStep, which
 * decides whether the next switch animates. showProgress and hideProgress bracket each request by
 * toggling a dialog and the four action buttons.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import app.ui.listeners.AntiTheftLoginFragmentDismissListener;
import app.ui.listeners.AntiTheftLoginFragmentAnimationListener;
import app.ui.listeners.AntiTheftLoginCancelListener;
import app.ui.listeners.AntiTheftLoginConfirmListener;
import app.ui.listeners.AntiTheftLoginEditorListener;
import app.ui.listeners.AntiTheftRegisterEditorListener;
import app.ui.listeners.CodeInputAnimationListener;
import app.mobile.core.ui.CodeInputEnterAnimationListener;
import app.mobile.core.ui.CreatePasswordEnterAnimationListener;
import app.ui.listeners.AntiTheftLoginFragmentForgetPassCodeReceiver;
import app.ui.listeners.LoginAnimationListener;
import app.ui.listeners.AntiTheftLoginFragmentEditorActionListener;
import app.mobile.core.ui.LoginEnterAnimationListener;
import app.ui.listeners.LoginSuccessTask;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.HideLoginProgressTask;
import app.ui.listeners.LoginMessageTask;
import app.ui.listeners.ShowLoginProgressTask;
import app.ui.listeners.ShowLoginStepTask;
import app.util2.AppUtils;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.connect.CallHttps;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import app.context.LocaleHelper;
import app.crypto.HashUtils;
import app.log.VmsLog;

import app.api.ApiConfig;

public class AntiTheftLoginFragment extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.btn_login)
    public Button btnStep1;
    @Bind(R.id.btn_next_step2)
    public Button btnStep2;
    @Bind(R.id.btn_finish)
    public Button btnStep3;
    @Bind(R.id.btn_request_code)
    public Button btnRequestCode;

    @Bind(R.id.layout_login)
    public View layoutLogin;
    @Bind(R.id.edt_login_password)
    public EditText edtLoginPassword;

    @Bind(R.id.layout_register_input_password)
    public View layoutCreatePassword;
    @Bind(R.id.edt_password)
    public EditText edtPassword1;
    @Bind(R.id.edt_password2)
    public EditText edtPassword2;

    @Bind(R.id.layout_register_input_code)
    public View layoutInputCode;
    @Bind(R.id.edt_code)
    public EditText edtCode;

    /**
     * Holds at most one dialog, because showProgress dismisses any existing one before creating a
     * new dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can dismiss the no-network dialog if it is still showing.
     */
    public Dialog loginDialog;

    /**
     * Registered in onViewCreated for the local FORGET_PASS_RECEIVED_CODE broadcast, and
     * unregistered in both onDestroyView and onDestroy.
     */
    public BroadcastReceiver networkReceiver = new AntiTheftLoginFragmentForgetPassCodeReceiver(this);

    /**
     * Starts at 1, so the first showStep call from onViewCreated shows the login form without
     * animation. showStep reads the old value to choose animations and overwrites it at the end.
     */
    public int currentStep = 1;

    /** Back from the code or password step to the login form. */
    @OnClick(R.id.btn_back)
    public void back() {
        showStep(1);
    }

    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        // Uses request type 1, the same as requestCode. The thread enforces the 30-second wait
        // between code requests.
        AuthRequestThread thread = new AuthRequestThread(getActivity(), 1);
        thread.start();
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // An empty password shows a toast and sends nothing. A non-empty one goes to the server as
        // type 4 only when a network is available.
        final String pass = edtLoginPassword.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(getActivity(), getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
            return;
        }

        if (AppUtils.isNetworkAvailable(getActivity())) {
            //check exist pass
            AuthRequestThread thread = new AuthRequestThread(getActivity(), 4);
            thread.password = pass;
            thread.start();
        } else {
            // Without a network, shows a custom dialog and keeps it in loginDialog. Touches
            // outside the dialog do not cancel it, and the checkbox in the layout is hidden.
            final Dialog dialogX = new Dialog(getActivity());
            dialogX.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogX.setContentView(R.layout.dialog_config_network);
            dialogX.setCanceledOnTouchOutside(false);

            TextView textViewContent = (TextView) dialogX.findViewById(R.id.tv_content);
            textViewContent.setText(getString(R.string.anti_theft_turn_on_login));

            dialogX.findViewById(R.id.tv_3g).setOnClickListener(new AntiTheftLoginConfirmListener(this, dialogX));
            dialogX.findViewById(R.id.tv_wifi).setOnClickListener(new AntiTheftLoginCancelListener(this, dialogX));
            dialogX.findViewById(R.id.cbAsk).setVisibility(View.GONE);
            dialogX.findViewById(R.id.bt_negative).setOnClickListener(new AntiTheftLoginFragmentDismissListener(this, dialogX));

            loginDialog = dialogX;
            loginDialog.show();
        }
    }

    @OnClick(R.id.btn_request_code)
    public void requestCode() {
        AuthRequestThread thread = new AuthRequestThread(getActivity(), 1);
        thread.start();
    }

    @OnClick(R.id.btn_next_step2)
    public void nextStep2() {
        String code = edtCode.getText().toString();
        // The code must be exactly six characters and numeric. For example, "12345" fails on
        // length and "12a456" fails the numeric check; both show the wrong-code toast.
        if (code.length() != 6 || !AppUtils.isNumeric(code)) {
            Toast.makeText(getActivity(), getString(R.string.wrong_code), Toast.LENGTH_LONG).show();
            return;

        }

        AuthRequestThread thread = new AuthRequestThread(getActivity(), 2);
        thread.code = code;
        thread.start();
    }

    @OnClick(R.id.btn_finish)
    public void register() {
        String pass1 = edtPassword1.getText().toString();
        String pass2 = edtPassword2.getText().toString();
        Toast toast = null;
        // Checks run in order and only the first failure is reported. For example, "abc12345" and
        // "abc12346" pass the empty and eight-character checks but fail the match check.
        if (TextUtils.isEmpty(pass1)) {
            toast = Toast.makeText(getActivity(), getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG);
        } else if (pass1.length() < 8) {
            // The 8 is passed as a format argument so the message can show the minimum length, and
            // it matches the length check above.
            toast = Toast.makeText(getActivity(), getString(R.string.account_password_not_strong,
                    8), Toast.LENGTH_LONG);

        } else if (!pass1.equals(pass2)) {
            toast = Toast.makeText(getActivity(), getString(R.string.account_password_miss_match), Toast.LENGTH_LONG);
        }

        if (toast != null) {
            toast.show();
        } else {//set password
            // Only the first field's value is sent, since it has already been checked to equal the
            // second.
            AuthRequestThread thread = new AuthRequestThread(getActivity(), 3);
            thread.password = pass1;
            thread.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Attaches using a context wrapped in the saved locale, so resources read by this fragment
        // follow the app's language setting.
        super.onAttach(LocaleHelper.wrapSavedLocale(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens, so the
        // sliding forms keep their layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return inflater.inflate(R.layout.fragment_antitheft_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.antitheft_title_cap, false);

        // Restores whichever step currentStep holds, which is the login form on first creation.
        showStep(currentStep);

        IntentFilter filter = new IntentFilter("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(networkReceiver, filter);

        // Editor actions on the login password, second password and code fields each get their own
        // listener holding this fragment.
        edtLoginPassword.setOnEditorActionListener(new AntiTheftLoginEditorListener(this));
        edtPassword2.setOnEditorActionListener(new AntiTheftRegisterEditorListener(this));
        edtCode.setOnEditorActionListener(new AntiTheftLoginFragmentEditorActionListener(this));

        // The keyboard is requested only if the login password field actually took focus.
        if (edtLoginPassword.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void showStep(final int nextStep) {
        // All three forms are hidden first, and hideProgress re-enables the buttons, so every step
        // starts from a known state. An unknown step number leaves all forms hidden but is still
        // stored in currentStep.
        layoutInputCode.setVisibility(View.GONE);
        layoutCreatePassword.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.GONE);

        //hide the progress if any
        hideProgress();

        switch (nextStep) {
            case 1: //show login form
                // Coming back from step 2 or 3 slides the login form in from the left and the code
                // form out to the right. Otherwise, including step 1 to 1, the login form is
                // simply made visible.
                if (currentStep == 2 || currentStep == 3) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    Animation outAnimation = app.files.AppUtils.slideOutToRight();
                    outAnimation.setAnimationListener(new LoginAnimationListener(this));
                    Animation inAnimation = app.files.AppUtils.slideInFromLeft();
                    inAnimation.setAnimationListener(new LoginEnterAnimationListener(this));
                    layoutLogin.startAnimation(inAnimation);
                    layoutInputCode.startAnimation(outAnimation);
                } else {
                    layoutLogin.setVisibility(View.VISIBLE);
                }
                layoutInputCode.setVisibility(View.GONE);
                layoutCreatePassword.setVisibility(View.GONE);

                edtLoginPassword.requestFocus();
                break;
            case 2: //show input code form
                // Moving from step 1 to step 2 slides the login form out to the left and the code
                // form in from the right. After the animation starts, the visibility lines below
                // make the code form visible and hide the other two in every case.
                if (currentStep == 1) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    Animation outAnimation = app.files.AppUtils.slideOutToLeft();
                    outAnimation.setAnimationListener(new AntiTheftLoginFragmentAnimationListener(this));
                    Animation inAnimation = app.files.AppUtils.slideInFromRight();
                    inAnimation.setAnimationListener(new CodeInputEnterAnimationListener(this));
                    layoutLogin.startAnimation(outAnimation);
                    layoutInputCode.startAnimation(inAnimation);
                } else {
                    layoutInputCode.setVisibility(View.VISIBLE);
                }
                layoutLogin.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.VISIBLE);
                layoutCreatePassword.setVisibility(View.GONE);

                edtCode.requestFocus();
                break;
            case 3: //show create password form
                // Step 3 always animates the code form out and the password form in, whatever the
                // previous step was.
                int sdkVersion = Build.VERSION.SDK_INT;
                Animation outAnimation = app.files.AppUtils.slideOutToLeft();
                outAnimation.setAnimationListener(new CodeInputAnimationListener(this));
                Animation inAnimation = app.files.AppUtils.slideInFromRight();
                inAnimation.setAnimationListener(new CreatePasswordEnterAnimationListener(this));
                layoutInputCode.startAnimation(outAnimation);
                layoutCreatePassword.startAnimation(inAnimation);
                layoutInputCode.setVisibility(View.GONE);
                layoutCreatePassword.setVisibility(View.VISIBLE);
                layoutLogin.setVisibility(View.GONE);

                edtPassword1.requestFocus();
                break;
            default:
                break;
        }

        // Updated last, because the switch above compares nextStep against the previous value.
        currentStep = nextStep;
    }

    public final void showProgress() {
        // Exceptions while building the dialog or touching the buttons are swallowed, so a failure
        // here leaves the request running without a progress indicator.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // All four action buttons are disabled while a request runs, which blocks overlapping
            // requests from repeated taps.
            btnStep2.setEnabled(false);
            btnStep3.setEnabled(false);
            btnStep1.setEnabled(false);
            btnRequestCode.setEnabled(false);

        } catch (Exception e) {
            //ignore
        }
    }

    public final void hideProgress() {
        try {
            // Buttons are re-enabled before the dialog is dismissed, so even if dismiss throws,
            // the buttons stay usable.
            btnStep2.setEnabled(true);
            btnStep3.setEnabled(true);
            btnStep1.setEnabled(true);
            btnRequestCode.setEnabled(true);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onDestroyView() {
        // Focus is moved from the password field to the login layout, and the keyboard is hidden
        // only once the field has lost focus.
        edtLoginPassword.clearFocus();
        layoutLogin.requestFocus();
        if (!edtLoginPassword.isFocused()) {
            app.files.AppUtils.hideKeyboard(getActivity(), layoutLogin);
        }
        // Unregistering here and again in onDestroy covers both the view and the fragment ending.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkReceiver);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkReceiver);
    }

    /**
     * Performs one network request off the UI thread. The caller sets password or code before
     * start, depending on requestType. The thread reads and writes preferences and reaches the
     * fragment only through runOnUiThread tasks.
     */
    public class AuthRequestThread extends Thread {
        /**
         * Captures the enclosing fragment so the posted UI tasks, which receive this thread, can
         * reach it.
         */
        public final AntiTheftLoginFragment loginFragment = AntiTheftLoginFragment.this;
        public Context context;
        public String password;
        public String code;
        public int requestType;

        public AuthRequestThread(Context context, int type) {
            this.context = context;
            requestType = type;
        }

        @Override
        public void run() {

            try {
                // Progress is shown before any validation, so every early return below must call
                // showMessage to clear it.
                getActivity().runOnUiThread(new ShowLoginProgressTask(this));

                // The value stored under "ha" is treated as the phone number. With the empty
                // default it fails validation, and the request ends with the wrong-number message.
                final String phoneNumber = (String) PrefsStore.getValueWithContext("ha", "", context);

                if (!AppUtils.isValidPhoneNumber(phoneNumber)) {
                    showMessage(getString(R.string.wrong_phone_number), true);
                    return;
                }

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("number", phoneNumber);
                jsonBody.put("imei", MSTelephony.getImei(context));
                List<String> imeis = MSTelephony.getIMEIs(context);
                // imei2 is added only when at least two IMEIs are reported; single-SIM devices
                // send imei alone.
                if (imeis.size() >= 2) {
                    jsonBody.put("imei2", imeis.get(1));
                }
                jsonBody.put("type", requestType);

                switch (requestType) {
                    case 1:
                        //check if should send code
                        long lastRequest = (long) PrefsStore.getValueWithContext("ic", (long) 0, context);
                        long time_exist = Calendar.getInstance().getTimeInMillis() - lastRequest;
                        if (time_exist < 30000L) {
                            showMessage(getString(R.string.register_wait_code), true);
                            return;
                        }

                        break;
                    case 4:
                        // The login password is sent as typed. Only type 3 encrypts it before
                        // sending.
                        String ePassword = password;
                        jsonBody.put("password", ePassword);

                        break;
                    case 2:
                        jsonBody.put("code", code);
                        break;
                    case 3:
                        // Uses the value stored under "hb" as the encryption key. Step 2 writes
                        // the verified code there, so type 3 depends on a successful type 2 first.
                        String hashKey = (String) PrefsStore.getValueWithContext("hb", "", context);
                        String encryptedPass = HashUtils.encrypt(password, hashKey);
                        jsonBody.put("password", encryptedPass);
                        break;
                }

                // An empty response string is treated as a connection failure. Any other text must
                // parse as JSON with an integer code, or the catch block below hides the progress
                // and logs the error.
                String resp = CallHttps.callHttps(ApiConfig.getUserUrl(), 5000, jsonBody);
                if (resp.length() == 0) {
                    showMessage(getString(R.string.err_connect), true);
                    return;
                }

                JSONObject jResponse = new JSONObject(resp);

                int code = jResponse.getInt("code");

                switch (requestType) {
                    case 1:
                        String msg = null;
                        // Only 200 stores the request time under "ic", which arms the 30-second
                        // check, and then moves to the code form. Codes 1002 and 1003 have their
                        // own messages. Any other code just hides the progress without a message.
                        if (code == 200) {
                            msg = getString(R.string.register_wait_code);
                            showMessage(msg, true);

                            //store date send code
                            PrefsStore.storeValueWithContext("ic",
                                    Calendar.getInstance().getTimeInMillis(), getActivity());

                            //prompt enter code
                            getActivity().runOnUiThread(new ShowLoginStepTask(this, 2));
                            return;
                        } else if (code == 1002) {
                            msg = getString(R.string.register_error_wrong_number);
                        } else if (code == 1003) {
                            msg = getString(R.string.register_require_input_viettel_number);
                        }

                        if (msg != null) showMessage(msg, true);
                        else showMessage("", false);
                        break;
                    case 2:
                        // 2002 means the code was accepted. The code is saved under "hb" for use
                        // as the key in type 3, and the password form is shown. 1006 and every
                        // other code only show a message and stay on the code form.
                        if (code == 2002) {
                            PrefsStore.storeValueWithContext("hb", this.code, context);
                            getActivity().runOnUiThread(new ShowLoginStepTask(this, 3));
                        } else {
                            if (code == 1006) {
                                msg = getString(R.string.register_code_three);
                            } else {
                                msg = getString(R.string.register_wrong_code);
                            }

                            if (msg != null) showMessage(msg, true);
                        }
                        break;
                    case 3:
                    case 4:
                        String reason;
                        int isRegister;
                        // On success, the "message" field is itself a JSON string holding expire,
                        // token and reg. These values are stored under "fb", "ie" and "fc", and 1
                        // is stored under "id". Any reg value other than 1 is stored as 0.
                        if (code == 200) {
                            String msgEncoded = jResponse.getString("message");
                            JSONObject json = new JSONObject(msgEncoded);
                            long expire = json.getLong("expire");
                            String token = json.getString("token");
                            isRegister = json.getInt("reg");

                            PrefsStore.storeValueWithContext("fb",
                                    expire, getActivity());
                            PrefsStore.storeValueWithContext("id",
                                    1, getActivity());
                            //store latest token
                            PrefsStore.storeValueWithContext("ie",
                                    token, getActivity());
                            //store status of register
                            PrefsStore.storeValueWithContext("fc",
                                    isRegister == 1 ? 1 : 0, getActivity());

                            //store encrypted password locally
                            String passKey9 = phoneNumber.substring(phoneNumber.length() - 8, phoneNumber.length());
                            String ePass = HashUtils.encrypt(password, passKey9);
                            PrefsStore.storeValueWithContext("gu", ePass, context);

                            getActivity().runOnUiThread(new LoginSuccessTask(this));
                            return;
                        } else if (code == 1005) {
                            reason = getString(R.string.register_expired_code);
                        } else if (code == 1007) {
                            reason = getString(R.string.register_pass_wait);
                        } else if (code == 1004) {
                            reason = getString(R.string.register_login_failed);
                        } else {
                            reason = getString(R.string.register_unknown_error);
                        }
                        // The final else always sets reason, so every non-200 code shows some
                        // message.
                        if (reason != null) showMessage(reason, true);
                        break;
                }
            } catch (Exception e) {
                // Any parse, network or preference failure ends here: the progress is hidden with
                // no message and the exception is logged.
                showMessage("", false);
                VmsLog.logException(e);
            }
        }

        /**
         * Does nothing if the fragment is no longer attached to an activity. A true flag posts
         * LoginMessageTask with the text; false only posts HideLoginProgressTask, which is how the
         * empty message calls avoid showing text.
         */
        public final void showMessage(final String msg, final boolean dismissDialog) {
            final Activity activity = getActivity();
            if (activity == null) return;
            if (dismissDialog)
                activity.runOnUiThread(new LoginMessageTask(this, msg));
            else {
                activity.runOnUiThread(new HideLoginProgressTask(this));
            }
        }
    }

    /**
     * These static wrappers just call the instance methods, for code that only holds a fragment
     * reference.
     */
    public static void showProgressOf(AntiTheftLoginFragment fragment) {
        fragment.showProgress();
    }

    public static void hideProgressOf(AntiTheftLoginFragment fragment) {
        fragment.hideProgress();
    }

    public static void showStepOf(AntiTheftLoginFragment fragment, int step) {
        fragment.showStep(step);
    }
}
