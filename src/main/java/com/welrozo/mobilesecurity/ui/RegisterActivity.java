/*
 * Runs a multi-step account flow. The phone-number step sends a verification code and the code
 * step checks a six-digit code; after that the user either creates a password or logs in to an
 * existing account. setStep swaps which of four layouts is visible and records the current step.
 * Network tasks report back through listener objects built from this activity, and those objects
 * reach its state through the static forwarding methods at the end. The normalized phone number is
 * shared through the "ha" preference between nextStep1, register and the step titles. onCreate
 * must bind the views before setStep or the editor listeners touch them, and onDestroy undoes both
 * the binding and the receiver registration.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.AppUtils;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.net.LoginTask;
import app.net.RequestTask;
import app.net.SendCodeTask;
import app.net.SetPasswordTask;
import app.net.VerifyCodeTask;
import app.context.LocaleHelper;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listeners.RegisterLayoutHideListener;
import app.ui.RegisterCodeShowListener;
import app.ui.listeners.RegisterCodeHideListener;
import app.ui.RegisterPasswordShowListener;
import app.ui.listeners.RegisterInputHideListener;
import app.ui.RegisterLoginShowListener;
import app.ui.listeners.RegisterShowCodeRunnable;
import app.ui.listeners.RegisterSendCodeRunnable;
import app.ui.listeners.HideRegisterProgressTask;
import app.ui.listeners.RegisterResponseListener;
import app.ui.listeners.RegisterVerifyResponseHandler;
import app.ui.listeners.RegisterLoginResponseHandler;
import app.ui.RegisterTaskListener;
import app.ui.listeners.RequestCodeCountDownTimer;
import app.ui.listeners.RegisterCodeReceiver;
import app.ui.listeners.RegisterEnterKeyListener;
import app.ui.listeners.RegisterSubmitKeyListener;
import app.ui.listeners.RegisterNextKeyListener;
import app.ui.listeners.RegisterConfirmListener;
import app.ui.listeners.RegisterResponseHandler;
import app.ui.listeners.RegisterDialogConfirmListener;
import app.ui.listeners.RegisterDismissListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

public class RegisterActivity extends AppCompatActivity {
    public TaggedLogger logger = new TaggedLogger("REGISTER", RegisterActivity.class.getSimpleName());
    /**
     * Read from the "do" extra. The value 3 makes onCreate show the other-device logout dialog;
     * any other value is only logged.
     */
    public int logoutReason = 0;

    @Bind(R.id.layout_register_input_phone_number)
    public View layoutPhoneNumber;

    @Bind(R.id.edt_phone_number)
    public EditText edtPhoneNumber;
    @Bind(R.id.btn_next_step1)
    public Button btnStep1;

    @Bind(R.id.layout_register_input_code)
    public View layoutInputCode;
    @Bind(R.id.edt_code)
    public ClearableEditText edtCode;
    @Bind(R.id.btn_next_step2)
    public Button btnStep2;
    @Bind(R.id.btn_request_code)
    public Button btnRequestCode;

    @Bind(R.id.layout_register_input_password)
    public View layoutCreatePassword;
    @Bind(R.id.edt_password)
    public ClearableEditText edtPassword1;
    @Bind(R.id.edt_password2)
    public ClearableEditText edtPassword2;
    @Bind(R.id.btn_finish)
    public Button btnStep3;

    @Bind(R.id.layout_login)
    public View layoutLogin;
    @Bind(R.id.edt_login_password)
    public ClearableEditText edtLoginPassword;
    @Bind(R.id.btn_login)
    public Button btnStep4;

    @Bind(R.id.username)
    public TextView username;
    @Bind(R.id.usernamelogin)
    public TextView usernamelogin;

    public ProgressDialog progressDialog;
    public Dialog warningDialog;
    public Dialog logoutDialog;
    public String phoneNumber;
    public String code;
    public String password;

    public Handler handler;
    /**
     * Each listener is created once with this activity and reused by every task of its kind.
     * loginListener serves both LoginTask and SetPasswordTask.
     */
    public RequestTask.Listener requestCodeListener = new RegisterResponseListener(this);
    public RequestTask.Listener codeListener = new RegisterVerifyResponseHandler(this);
    public RequestTask.Listener loginListener = new RegisterLoginResponseHandler(this);

    /**
     * Runs for 120000 ms with a tick every 1000 ms, which is 120 ticks. requestCode starts it and
     * onDestroy cancels it.
     */
    public CountDownTimer codeCountDown = new RequestCodeCountDownTimer(this, 120000L, 1000L);

    /**
     * Starts as 2 and may be replaced by the "qoq" extra. setStep assigns it only after its
     * switch, so while a case runs it still holds the step being left.
     */
    public int step = 2;

    /**
     * Registered for the RECEIVED_CODE local broadcast in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver codeReceiver = new RegisterCodeReceiver(this);
    public RequestTask.Listener taskListener = new RegisterTaskListener(this);

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources for this activity are resolved from the context LocaleHelper returns for the
        // saved locale, not from the raw base context.
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the soft keyboard stays hidden when the window first
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        if (getIntent() != null ) {
            // A missing "qoq" extra keeps the default step of 2. A missing "db" or "do" extra
            // leaves phoneNumber null and logoutReason 0.
            step = getIntent().getIntExtra("qoq", step);
            phoneNumber = getIntent().getStringExtra("db");
            logoutReason = getIntent().getIntExtra("do", 0);
        }
        handler = new Handler();
        // A stored "id" of 1 sends the user on to MSActivity. The return skips setContentView and
        // binding, so no view field is set in that case.
        boolean isLoggedIn = ((Integer) PrefsStore.getValueWithContext("id", Integer.valueOf(0), this)).intValue() == 1;
        if (isLoggedIn) {
            startActivity(new Intent(this, MSActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Called with the field itself. For step 2 the step == 1 test inside setStep therefore
        // fails, and the layout appears without animation.
        setStep(step);
        IntentFilter intentFilter = new IntentFilter("com.welrozo.mobilesecurity.RECEIVED_CODE");
        LocalBroadcastManager.getInstance(this).registerReceiver(codeReceiver, intentFilter);
        logger.info("RequestLogout : " + logoutReason);
        if (logoutReason == 3) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device_logout);
            String hideText = getString(R.string.btn_hide);
            // The hide button gets no listener of its own.
            builder.positiveListener = null;
            builder.positiveText = hideText;
            // Dismissing any earlier dialog first keeps at most one logout dialog referenced.
            if (this.logoutDialog != null) {
                this.logoutDialog.dismiss();
            }
            this.logoutDialog = ViscDialog.create(builder);
            this.logoutDialog.show();
        }

        edtLoginPassword.setOnEditorActionListener(new RegisterEnterKeyListener(this));

        edtPassword2.setOnEditorActionListener(new RegisterSubmitKeyListener(this));

        edtCode.setOnEditorActionListener(new RegisterNextKeyListener(this));
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Login checks only that the password is not empty. The eight-character rule in register
        // does not apply here.
        String pass = edtLoginPassword.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
            return;
        }
        // the account is bound to another device when the stored id differs from this one
        String registeredDeviceId = (String) PrefsStore.getValueWithContext("fd", "", this);
        // An empty stored id counts as no binding, so the login goes ahead directly. A non-empty
        // id that differs from the IMEI routes through a confirmation dialog instead, and its OK
        // listener carries the typed password.
        if (registeredDeviceId.length() > 0 && !registeredDeviceId.equals(MSTelephony.getImei(this))) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            RegisterConfirmListener confirmListener = new RegisterConfirmListener(this, pass);
            String okText = getString(R.string.btn_ok);
            builder.positiveListener = confirmListener;
            builder.positiveText = okText;
            String cancelText = getString(R.string.btn_cancel);
            builder.negativeListener = null;
            builder.negativeText = cancelText;
            ViscDialog.create(builder).show();
        } else {
            // phoneNumber comes from the "db" extra or from an earlier nextStep1.
            LoginTask loginTask = new LoginTask(this, phoneNumber, pass);
            loginTask.listener = loginListener;
            loginTask.start();
        }
    }

    @OnClick(R.id.btn_next_step1)
    public void nextStep1() {
        String phone = edtPhoneNumber.getText().toString();
        // Validation runs on the raw input and normalization runs afterwards. Input that fails
        // validation gets the wrong-number toast; input that passes but normalizes to empty gets
        // the separate invalid-number toast.
        if (AppUtils.isValidPhoneNumber(phone)) {
            String normalizedPhone = AppUtils.normalizePhone(phone);
            if (!TextUtils.isEmpty(normalizedPhone)) {
                final Context context = RegisterActivity.this;
                // Saved under "ha" before any code is sent, because register and the titles for
                // steps 3 and 4 read the number from there rather than from phoneNumber.
                PrefsStore.storeValueWithContext("ha", normalizedPhone, context);
                phoneNumber = normalizedPhone;
                // While the send cooldown is still running, no new code is requested. The user
                // sees the wait message and is moved straight to the code step.
                if (SendCodeTask.isCooldownPassed(context)) {
                    SendCodeTask sendCodeTask = new SendCodeTask(RegisterActivity.this, phoneNumber);
                    sendCodeTask.listener = requestCodeListener;
                    sendCodeTask.start();
                } else {
                    showMessage(getString(R.string.register_wait_code), true);
                    showStep(2);
                }
            } else {
                AppUtils.showLongToast(this, R.string.invalid_phone_number);
            }
        } else {
            AppUtils.showLongToast(this, R.string.wrong_phone_number);
        }
    }

    @OnClick(R.id.btn_next_step2)
    public void nextStep2() {
        code = edtCode.getText().toString();
        // The code must be exactly six characters and numeric. "123456" is sent for verification,
        // while the five-character "12345" gets the wrong-code toast.
        if (code.length() == 6 && AppUtils.isNumeric(code)) {
            VerifyCodeTask verifyCodeTask = new VerifyCodeTask(this, phoneNumber, code);
            verifyCodeTask.listener = codeListener;
            verifyCodeTask.start();
        } else {
            AppUtils.showLongToast(this, R.string.wrong_code);
        }
    }

    @OnClick(R.id.btn_finish)
    public void register() {
        String pass1 = edtPassword1.getText().toString();
        String pass2 = edtPassword2.getText().toString();
        if (TextUtils.isEmpty(pass1)) {
            AppUtils.showLongMessage(this, getString(R.string.account_password_not_inputted));
            return;
        }

        // A seven-character password is rejected, with the message formatted with 8; exactly eight
        // characters passes.
        if (pass1.length() < 8) {
            AppUtils.showLongMessage(this, getString(R.string.account_password_not_strong, 8));
            return;
        }

        // The match check runs after the length rules. A short password therefore reports the
        // strength message even when the two fields differ.
        if (!pass1.equals(pass2)) {
            AppUtils.showLongToast(this, R.string.account_password_miss_match);
            return;
        }
        Context context = RegisterActivity.this;
        // The number comes from the "ha" preference rather than phoneNumber, and it reads as an
        // empty string when nothing was saved.
        String phone = (String) PrefsStore.getValueWithContext("ha", "", context);

        SetPasswordTask setPasswordTask = new SetPasswordTask(RegisterActivity.this, phone, pass1);
        // Kept on the activity so listener objects can read it back through getPasswordOf.
        this.password = pass1;
        setPasswordTask.listener = loginListener;
        setPasswordTask.start();
    }

    @OnClick(R.id.btn_request_code)
    public void requestCode() {
        // Each manual request gets a fresh RegisterResponseHandler instead of the
        // requestCodeListener used by nextStep1. The countdown starts at once, without waiting for
        // the task's result.
        SendCodeTask sendCodeTask = new SendCodeTask(this, phoneNumber);
        sendCodeTask.listener = new RegisterResponseHandler(this);
        sendCodeTask.start();
        codeCountDown.start();
    }

    @OnClick(R.id.btn_back)
    public void back() {
        // Step 1 finishes this activity and opens SplashActivity, so back leaves the register
        // screen instead of showing an earlier layout.
        setStep(1);
    }

    /**
     * Allow user to sign in by other phone number
     */
    @OnClick(R.id.btn_login_by_other_number)
    public void loginByOtherNumber() {
        setStep(1);
    }

    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        // Step 3 is the create-password layout, so a forgotten password is replaced through the
        // same form used for registration.
        setStep(3);
    }

    public final void setStep(int s) {
        // Hide all layout
        layoutPhoneNumber.setVisibility(View.GONE);
        layoutInputCode.setVisibility(View.GONE);
        layoutCreatePassword.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.GONE);
        hideProgress();
        switch (s) {
            case 1:
                // The step field still becomes 1 after finish. SplashActivity receives a "do"
                // extra of 1.
                finish();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("do", 1);
                startActivity(intent);
                break;
            case 2:
                // Only a move from step 1 animates: the phone layout slides out to the left while
                // the code layout slides in from the right.
                if (step == 1) {
                    // slide to left
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        Animation slidePhoneOut = app.files.AppUtils.slideOutToLeft();
                        slidePhoneOut.setAnimationListener(new RegisterLayoutHideListener(this));

                        Animation slideInCode = app.files.AppUtils.slideInFromRight();
                        slideInCode.setAnimationListener(new RegisterCodeShowListener(this));

                        layoutPhoneNumber.startAnimation(slidePhoneOut);
                        layoutInputCode.startAnimation(slideInCode);
                    } else {
                        layoutInputCode.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutInputCode.setVisibility(View.VISIBLE);
                }
                // The final visibility is set directly after any animation starts, so the code
                // layout ends up shown whichever branch ran.
                layoutPhoneNumber.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.VISIBLE);

                edtCode.requestFocus();

                layoutCreatePassword.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.GONE);
                break;
            case 3:
                // The saved number is converted with toLocalNumber, placed into the title format
                // and rendered as HTML. An unsaved number reads as an empty string.
                String phone = AppUtils.toLocalNumber((String) PrefsStore.getValueWithContext("ha", "", this));
                username.setText(Html.fromHtml(getString(R.string.create_password_title, phone)));
                // Case 3 animates out of the code layout whatever step came before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Animation slideCodeOut = app.files.AppUtils.slideOutToLeft();
                    slideCodeOut.setAnimationListener(new RegisterCodeHideListener(this));

                    Animation slideInPassword = app.files.AppUtils.slideInFromRight();
                    slideInPassword.setAnimationListener(new RegisterPasswordShowListener(this));

                    layoutInputCode.startAnimation(slideCodeOut);
                    layoutCreatePassword.startAnimation(slideInPassword);
                }

                layoutPhoneNumber.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.GONE);
                layoutCreatePassword.setVisibility(View.VISIBLE);

                edtPassword1.requestFocus();
                layoutLogin.setVisibility(View.GONE);
                break;
            case 4:
                String phone1 = AppUtils.toLocalNumber((String) PrefsStore.getValueWithContext("ha", "", this));
                // The phone number sits between two separately fetched strings, and the joined
                // text is parsed as HTML.
                usernamelogin.setText(Html.fromHtml(getString(R.string.login_password) + phone1 + getString(R.string.end_bold)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Animation slideOut = app.files.AppUtils.slideOutToLeft();
                    slideOut.setAnimationListener(new RegisterInputHideListener(this));

                    Animation slideIn = app.files.AppUtils.slideInFromRight();
                    slideIn.setAnimationListener(new RegisterLoginShowListener(this));

                    layoutInputCode.startAnimation(slideOut);
                    layoutLogin.startAnimation(slideIn);
                }
                layoutPhoneNumber.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.GONE);
                layoutCreatePassword.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.VISIBLE);

                edtLoginPassword.requestFocus();
                break;
        }
        // Assigned last so that the check in case 2 compares against the step being left.
        step = s;
    }

    public final void showStep(final int step) {
        // Posted through runOnUiThread, so task callbacks may call it from any thread.
        runOnUiThread(new RegisterShowCodeRunnable(this, step));
    }

    /**
     * With isEnabled false the message is ignored and only HideRegisterProgressTask runs.
     */
    public final void showMessage(final String message, boolean isEnabled) {
        if (isEnabled) {
            // With isEnabled true, a runnable carrying the message is posted to the UI thread.
            runOnUiThread(new RegisterSendCodeRunnable(this, message));
        } else {
            runOnUiThread(new HideRegisterProgressTask(this));

        }
    }

    public final void showProgress() {
        try {
            // Any earlier dialog is closed first, so only one progress dialog is referenced at a
            // time.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.processing));
            // The dialog cannot be cancelled and all five action buttons are disabled, so no
            // second request can start until hideProgress runs. Any exception is swallowed,
            // leaving whatever state had been reached.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            btnStep1.setEnabled(false);
            btnStep2.setEnabled(false);
            btnStep3.setEnabled(false);
            btnStep4.setEnabled(false);
            btnRequestCode.setEnabled(false);
        }catch (Exception ignored){}
    }

    public final void hideProgress() {
        try {
            btnStep1.setEnabled(true);
            btnStep2.setEnabled(true);
            btnStep3.setEnabled(true);
            btnStep4.setEnabled(true);
            btnRequestCode.setEnabled(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Passing null removes every pending callback and message on handler, not only those
            // with a particular token.
            handler.removeCallbacksAndMessages(null);
        }catch (Exception ignored){}
    }

    public final void requestPermissions() {
        // Request code 2 is the only code onRequestPermissionsResult acts on.
        ActivityCompat.requestPermissions(this, requiredPermissions, 2);
    }

    /**
     * Order matters here: onRequestPermissionsResult reads index 3 as READ_PHONE_STATE and index 7
     * as RECEIVE_SMS.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BIND_DEVICE_ADMIN,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    public void checkPermissions() {
        // The check and the warning dialog only run on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasAllPermissions = true;
            // The non-short-circuit &= runs all six checks. A single missing permission is enough
            // to show the warning.
            hasAllPermissions &= MobilePermission.canAccessFineLocation(this);
            hasAllPermissions &= MobilePermission.canAccessCoarseLocation(this);
            hasAllPermissions &= MobilePermission.canAccessCamera(this);
            hasAllPermissions &= MobilePermission.canAccessReadContact(this);
            hasAllPermissions &= MobilePermission.canAccessReadPhoneState(this);
            hasAllPermissions &= MobilePermission.canAccessReadExternalStorage(this);
            if (!hasAllPermissions) {
                ViscDialogBuilder builder = new ViscDialogBuilder(this);
                builder.message = getString(R.string.warning_permission_msg);
                String settingsText = getString(R.string.btn_settings);
                builder.positiveListener = new RegisterDialogConfirmListener(this);
                builder.positiveText = settingsText;
                String cancelText = getString(R.string.btn_cancel);
                builder.negativeListener = new RegisterDismissListener(this);
                builder.negativeText = cancelText;
                // A new dialog is built only when none is showing, so repeated onResume calls do
                // not stack warnings.
                if (warningDialog == null || !warningDialog.isShowing()) {
                    warningDialog = ViscDialog.create(builder);
                    warningDialog.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        if (codeCountDown != null) {
            // Cancelling stops further ticks from reaching the activity after it is destroyed.
            codeCountDown.cancel();
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clears the bound view fields. The receiver is unregistered here to match its
        // registration in onCreate.
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(codeReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                // The length checks avoid indexing an empty array, which the platform delivers
                // when the request is interrupted. Positions follow requiredPermissions.
                if (grantResults.length >= 4 && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    VmsLog.logDebug("setCanAccessReadPhoneState");
                    // Index 3 is READ_PHONE_STATE, so granting it turns on phone-state access in
                    // the anti-theft config.
                    AntiTheftConfig.getConfig(getApplicationContext()).setCanAccessReadPhoneState(true);
                }
                if (grantResults.length >= 8 && grantResults[7] == PackageManager.PERMISSION_GRANTED) {
                    VmsLog.logDebug("setCanAccessSms");
                    // Index 7 is RECEIVE_SMS, so granting it turns on SMS access in the same
                    // config.
                    AntiTheftConfig.getConfig(getApplicationContext()).setCanAccessSms(true);
                }
                // Calling onResume directly re-runs checkPermissions, so the warning returns if
                // any of the six checked permissions is still missing.
                onResume();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permissions are re-checked every time the activity returns to the foreground.
        checkPermissions();
    }

    /**
     * These static helpers give listener and task classes access to the activity's fields and
     * methods. Each one only forwards to the matching member.
     */
    public static void showMessageFor(RegisterActivity activity, String message, boolean isEnabled) {
        activity.showMessage(message, isEnabled);
    }

    public static void showStepFor(RegisterActivity activity, int step) {
        activity.showStep(step);
    }

    public static void showProgressFor(RegisterActivity activity) {
        activity.showProgress();
    }

    public static void hideProgressFor(RegisterActivity activity) {
        activity.hideProgress();
    }

    public static String getCodeOf(RegisterActivity activity) {
        return activity.code;
    }

    public static String getPhoneNumberOf(RegisterActivity activity) {
        return activity.phoneNumber;
    }

    public static void setCodeFor(RegisterActivity activity, String code) {
        activity.code = code;
    }

    public static void setPhoneNumberFor(RegisterActivity activity, String phoneNumber) {
        activity.phoneNumber = phoneNumber;
    }

    public static void setStepFor(RegisterActivity activity, int step) {
        activity.setStep(step);
    }

    public static void requestPermissionsFor(RegisterActivity activity) {
        activity.requestPermissions();
    }

    public static RequestTask.Listener getCodeListenerOf(RegisterActivity activity) {
        return activity.codeListener;
    }

    public static RequestTask.Listener getLoginListenerOf(RegisterActivity activity) {
        return activity.loginListener;
    }

    /**
     * Returns null until register has stored a password.
     */
    public static String getPasswordOf(RegisterActivity activity) {
        return activity.password;
    }
}
