/*
 * Drives a three-step login and recovery screen: step 1 takes the existing password, step 2 a
 * six-digit code, and step 3 a new password typed twice. Button handlers check input on the UI
 * thread, then start a RequestTask thread. The thread sends a JSON request built from stored
 * preferences and the device IMEI, reads the numeric "code" in the reply, and posts toasts, step
 * changes or the finish task back through runOnUiThread. showStep is the single place that
 * switches the visible layout and tracks the current step. A license status of 2 blocks login,
 * code requests and forgot-password behind a dialog.
 */
package com.welrozo.mobilesecurity.ui;

import a.a.c.b.f;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crypto.HashUtils;
import app.log.VmsLog;
import app.ui.listeners.LoginActivityCallNumberListener;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.ForgetPassCodeReceiver;
import app.ui.listeners.LoginToolbarBackListener;
import app.ui.listeners.LoginCheckTask;
import app.shared.core.ui.LoginCodeShowListener;
import app.ui.listeners.LoginDialogConfirmListener;
import app.ui.listeners.LoginDismissTask;
import app.ui.listeners.LoginFinishTask;
import app.ui.listeners.LoginFormHideListener;
import app.shared.core.ui.LoginFormShowListener;
import app.ui.listeners.LoginInputCodeFadeListener;
import app.ui.listeners.LoginInputCodeHideListener;
import app.ui.listeners.LoginNextEditorListener;
import app.ui.listeners.LoginNoticeCloser;
import app.ui.listeners.LoginNoticeDismisser;
import app.ui.listeners.LoginPasswordConfirmListener;
import app.shared.core.ui.LoginPasswordShowListener;
import app.ui.listeners.LoginRegisterEditorListener;
import app.ui.listeners.LoginShowErrorTask;
import app.ui.listeners.LoginSubmitListener;
import app.ui.listeners.LoginToastRunnable;
import app.ui.listeners.LoginWarningDismisser;
import app.upload.MobileDataClickListener;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.util2.TrialManager;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. forgotPassword reads the stored numbers through it, so it is null
     * before onCreate has run.
     */
    public Context context;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.layout_login)
    public View layoutLogin;
    @Bind(R.id.edt_login_password)
    public EditText edtLoginPassword;
    @Bind(R.id.btn_login)
    public Button btnStep1;
    @Bind(R.id.layout_register_input_code)
    public View layoutInputCode;
    @Bind(R.id.edt_code)
    public EditText edtCode;
    @Bind(R.id.btn_next_step2)
    public Button btnStep2;
    @Bind(R.id.btn_request_code)
    public Button btnRequestCode;
    @Bind(R.id.layout_register_input_password)
    public View layoutCreatePassword;
    @Bind(R.id.edt_password)
    public EditText edtPassword1;
    @Bind(R.id.edt_password2)
    public EditText edtPassword2;
    @Bind(R.id.btn_finish)
    public Button btnStep3;
    /**
     * Holds the last ViscDialog shown by login, requestCode or forgotPassword. Each new dialog
     * replaces the reference.
     */
    public Dialog currentDialog;
    /**
     * Created by the field initialiser, registered in onCreate and unregistered in onDestroy on
     * the same LocalBroadcastManager.
     */
    public BroadcastReceiver receiver = new ForgetPassCodeReceiver(this);
    /**
     * Built only when login finds no network. onDestroy dismisses it if it is still showing.
     */
    public Dialog networkDialog;
    /**
     * Read from the launching intent's "backable" extra. When it is false, onBackPressed also
     * opens the home screen.
     */
    public boolean backable = false;
    /**
     * Current step: 1, 2 or 3. showStep compares it with the requested step to pick an animation
     * before overwriting it, so it should only change through showStep.
     */
    public int step = 1;

    public ProgressDialog progressDialog;

    @OnClick(R.id.btn_login)
    public void login() {
        // status 2: anti-theft is bound to another device
        if (TrialManager.getLicenseStatus(this) == 2) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            builder.positiveText = getString(R.string.btn_ok);
            builder.positiveListener = new LoginPasswordConfirmListener(this);
            builder.neutralText = getString(R.string.btn_hide);
            builder.neutralListener = new LoginNoticeDismisser(this);
            currentDialog = ViscDialog.create(builder);
            currentDialog.show();
        } else {
            // The empty check comes before the network check, so empty input gets a toast and
            // never the network dialog.
            String password = edtLoginPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(LoginActivity.this, getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
                return;
            }

            if (AppUtils.isNetworkAvailable(this)) {
                // Type 4 carries the password exactly as typed. Type 3 in run handles the password
                // differently.
                RequestTask task = new RequestTask(this, 4);
                task.password = password;
                task.start();
            } else {
                // A new dialog is built on each offline attempt and the reference is replaced.
                networkDialog = createNetworkDialog();
                networkDialog.show();
            }
        }
    }

    @OnClick(R.id.btn_next_step2)
    public void nextStep2() {
        String code = edtCode.getText().toString();
        // Both checks must pass. For example, "123456" starts a type 2 task, while "12345" or a
        // seven-character entry only shows the wrong_code toast.
        if (code.length() == 6 && AppUtils.isNumeric(code)) {
            RequestTask task = new RequestTask(this, 2);
            task.code = code;
            task.start();
        } else {
            Toast.makeText(this, getString(R.string.wrong_code), Toast.LENGTH_LONG).show();
        }
    }


    @OnClick(R.id.btn_finish)
    public void register() {

        String password1 = edtPassword1.getText().toString();
        String password2 = edtPassword2.getText().toString();
        String errorMsg = null;
        if (TextUtils.isEmpty(password1)) {
            errorMsg = getString(R.string.account_password_not_inputted);
        } else if (password1.length() < 8) {
            // The 8 is passed as the format argument of the message. For example, a
            // seven-character password stops here, while an eight-character one goes on to the
            // match check.
            errorMsg = getString(R.string.account_password_not_strong, 8);
        } else if (password1.equals(password2)) {
            RequestTask task = new RequestTask(this, 3);
            task.password = password1;
            task.start();
        } else {
            errorMsg = getString(R.string.account_password_miss_match);
        }

        // errorMsg stays null only on the branch that started the task, so a started request is
        // never followed by an error toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.btn_back)
    public void back() {
        // Returns to the login layout, with an animation when coming from step 2 or 3.
        showStep(1);
    }

    @OnClick(R.id.btn_request_code)
    public void requestCode() {
        // Same license check as login, but this dialog has a single button.
        if (TrialManager.getLicenseStatus(this) == 2) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            builder.positiveText = getString(R.string.btn_hide);
            builder.positiveListener = new LoginNoticeCloser(this);
            currentDialog = ViscDialog.create(builder);
            currentDialog.show();
        } else {
            // Always sends type 9 once past the license check. forgotPassword instead first checks
            // for stored anti-theft numbers.
            RequestTask task = new RequestTask(this, 9);
            task.start();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 and 0 turns off the transition animation for entering this screen.
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.login_activity);
        // Must run before any use of toolbar, the layouts or the fields, since everything below
        // and showStep read bound fields.
        ButterKnife.bind(this);
        context = this;
        if (getIntent() != null) {
            backable = getIntent().getBooleanExtra("backable", false);
        }
        setSupportActionBar(toolbar);
        // setSupportActionBar was just given the toolbar, so getSupportActionBar returns it here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new LoginToolbarBackListener(this));
        ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText("");

        // step is still 1 at this point, so showStep takes the branch without animation and simply
        // makes the login layout visible.
        showStep(step);
        IntentFilter intentFilter = new IntentFilter("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE");
        // Registered on the local manager, so only broadcasts sent through LocalBroadcastManager
        // inside the app reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // Keyboard editor actions on the three fields go to listener objects that hold this
        // activity.
        edtLoginPassword.setOnEditorActionListener(new LoginSubmitListener(this));
        edtPassword2.setOnEditorActionListener(new LoginRegisterEditorListener(this));
        edtCode.setOnEditorActionListener(new LoginNextEditorListener(this));
    }

    // steps: 1 login, 2 input code, 3 create password
    public final void showStep(int newStep) {
        // All three layouts are hidden and hideProgress runs first, so every branch starts from a
        // blank screen with the four buttons enabled again.
        layoutInputCode.setVisibility(View.GONE);
        layoutCreatePassword.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.GONE);
        hideProgress();
        if (newStep != 1) {
            if (newStep == 2) {
                // Only the move from step 1 animates and shows the notice dialog. A repeated move
                // to step 2 just resets visibility.
                if (step == 1) {
                    Animation animationLogin = app.files.AppUtils.slideOutToLeft();
                    animationLogin.setAnimationListener(new LoginFormHideListener(this));
                    Animation animationInput = app.files.AppUtils.slideInFromRight();
                    animationInput.setAnimationListener(new LoginCodeShowListener(this));
                    layoutLogin.startAnimation(animationLogin);
                    layoutInputCode.startAnimation(animationInput);
                    ViscDialogBuilder builder = new ViscDialogBuilder(this);
                    String phone1 = AppUtils.toLocalNumber(AntiTheftConfig.getConfig(this).getAntiTheftNumber1());
                    String phone2 = AppUtils.toLocalNumber(AntiTheftConfig.getConfig(this).getAntiTheftNumber2());
                    // Keeps only the last four characters behind "****". For example, a
                    // ten-character number becomes "****" plus characters 7 to 10. A number
                    // shorter than four characters is shown in full.
                    if (phone1.length() >= 4) {
                        phone1 = "****" + phone1.substring(phone1.length() - 4, phone1.length());
                    }
                    String content = getString(R.string.code_send_to) + " " + phone1;
                    // The second number is added only when it is non-empty after toLocalNumber.
                    if (!TextUtils.isEmpty(phone2)) {
                        if (phone2.length() >= 4) {
                            phone2 = "****" + phone2.substring(phone2.length() - 4, phone2.length());
                        }
                        content += getString(R.string.and) + " " + phone2;
                    }
                    builder.message = content;
                    builder.positiveText = getString(R.string.ok);
                    // With a null listener the notice only closes. Unlike other dialogs, it is not
                    // kept in currentDialog.
                    builder.positiveListener = null;

                    ViscDialog.create(builder)
                            .show();
                }
                layoutLogin.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.VISIBLE);
                edtCode.requestFocus();
                layoutCreatePassword.setVisibility(View.GONE);

            } else if (newStep == 3) {
                // The move to step 3 always animates, whatever the previous step was.
                Animation animationInput = app.files.AppUtils.slideOutToLeft();
                animationInput.setAnimationListener(new LoginInputCodeFadeListener(this));
                Animation animationPassword = app.files.AppUtils.slideInFromRight();
                animationPassword.setAnimationListener(new LoginPasswordShowListener(this));
                layoutInputCode.startAnimation(animationInput);
                layoutCreatePassword.startAnimation(animationPassword);
                layoutInputCode.setVisibility(View.GONE);
                layoutCreatePassword.setVisibility(View.VISIBLE);
                edtPassword1.requestFocus();
                layoutLogin.setVisibility(View.GONE);
            }
        } else {
            if (step == 2 || step == 3) {
                // From step 2 or 3, the code layout slides out to the right and the login layout
                // slides in from the left. From step 3, the password layout is only hidden, not
                // animated.
                Animation animationInput = app.files.AppUtils.slideOutToRight();
                animationInput.setAnimationListener(new LoginInputCodeHideListener(this));
                Animation animationLogin = app.files.AppUtils.slideInFromLeft();
                animationLogin.setAnimationListener(new LoginFormShowListener(this));
                layoutLogin.startAnimation(animationLogin);
                layoutInputCode.startAnimation(animationInput);
            } else {
                // Reached from step 1, including the first call from onCreate.
                layoutLogin.setVisibility(View.VISIBLE);
            }
            edtLoginPassword.requestFocus();
            layoutInputCode.setVisibility(View.GONE);
            layoutCreatePassword.setVisibility(View.GONE);
        }
        // step is updated last, so the comparisons above still see the previous step.
        step = newStep;
    }

    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        if (TrialManager.getLicenseStatus(this) == 2) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            builder.positiveText = getString(R.string.btn_hide);
            builder.positiveListener = new LoginNoticeCloser(this);
            currentDialog = ViscDialog.create(builder);
            currentDialog.show();
        } else {
            String noti1 = AntiTheftConfig.getConfig(context).getAntiTheftNumber1();
            String noti2 = AntiTheftConfig.getConfig(context).getAntiTheftNumber2();
            // Offers a support call only when both numbers are empty. One stored number is enough
            // to send a type 9 request.
            if (TextUtils.isEmpty(noti1) && TextUtils.isEmpty(noti2)) {
                ViscDialogBuilder builder = new ViscDialogBuilder(this);
                builder.message = getString(R.string.antitheft_forgot_password_not_trusted_number);
                builder.positiveText = getString(R.string.btn_call_support);
                builder.positiveListener = new LoginActivityCallNumberListener(this);
                builder.neutralText = getString(R.string.btn_cancel);
                builder.neutralListener = new LoginWarningDismisser(this);
                currentDialog = ViscDialog.create(builder);
                currentDialog.show();
            } else {
                RequestTask task = new RequestTask(this, 9);
                task.start();
            }
        }

    }

    // type: 1 request code, 2 confirm code, 3 register password, 4 login, 9 forgot password
    public class RequestTask extends Thread {
        /**
         * These three fields all refer to the same enclosing activity.
         */
        public final LoginActivity activity = LoginActivity.this;
        public final LoginActivity outer = LoginActivity.this;
        public final LoginActivity loginActivity = LoginActivity.this;
        /**
         * Every caller here passes the activity itself. Inside the task this field hides the
         * activity's own context field.
         */
        public Context context;
        public int type;
        public String password;
        public String code;

        public static Context getContext(RequestTask task) {
            return task.context;
        }

        public RequestTask(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        /**
         * With isMessage true, the message is posted as a toast runnable. With false, the message
         * is ignored and LoginCheckTask is posted instead, which is how the catch block reports
         * failures with an empty string.
         */
        public final void showError(String message, boolean isMessage) {
            if (isMessage) {
                runOnUiThread(new LoginToastRunnable(this, message));
            } else {
                runOnUiThread(new LoginCheckTask(this));
            }
        }

        /**
         * Every step change requested by run goes through this method, which posts
         * LoginShowErrorTask with the step number.
         */
        public final void showStepOnUi(int step) {
            final int step2 = step;
            runOnUiThread(new LoginShowErrorTask(this, step2));
        }

        @Override
        public void run() {
            try {
                // LoginDismissTask is posted before any check, so it runs even when the phone
                // check stops the task.
                runOnUiThread(new LoginDismissTask(this));
                // Reads the number under "ha" with an empty default. If it fails the check, the
                // user gets a toast and no request is sent.
                String phone = (String) PrefsStore.getValueWithContext("ha", "", context);
                if (!AppUtils.isValidPhoneNumber(phone)) {
                    showError(getString(R.string.wrong_phone_number), true);
                    return;
                }
                // Every request carries number, imei and type. Fields specific to the type are
                // added in the switch below.
                JSONObject request = new JSONObject();
                request.put("number", phone);
                request.put("imei", MSTelephony.getImei(context));
                request.put("type", type);
                switch (type) {

                    case 3:
                        // The new password goes through HashUtils.encrypt together with the value
                        // under "hb". A type 2 reply of 2002 stores the entered code under that
                        // key, so this step relies on the code having been confirmed first.
                        String otherPassword = (String) PrefsStore.getValueWithContext("hb", "", context);
                        otherPassword = HashUtils.encrypt(password, otherPassword);
                        request.put("password", otherPassword);
                        break;
                    case 2:
                        request.put("code", code);
                        break;
                    case 9:
                        // "ie" holds the token stored by a successful type 3 or 4 reply. The
                        // default is empty.
                        String token = (String) PrefsStore.getValueWithContext("ie", "", context);
                        request.put("token", token);
                        // falls through to the resend delay check
                    case 1:
                        // "ic" holds the time of the last accepted code request, and its default
                        // of 0 lets the first request through. For example, if a request was
                        // accepted at time T, a request 12000 ms later gives a gap below 30000 and
                        // only shows the wait toast, while one at T+30000 is sent.
                        long timeSentCode = (long) PrefsStore.getValueWithContext("ic", 0l, context);
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (currentTime - timeSentCode < 30000) {
                            showError(getString(R.string.register_wait_code), true);
                            return;
                        }
                        break;
                    case 4:
                        request.put("password", password);
                        break;
                }

                // The call runs synchronously on this worker thread, with 5000 passed alongside
                // the request, and the reply comes back as a string.
                String response = CallHttps.callHttps(f.b(), 5000, request);
                // An empty reply shows err_connect and skips parsing entirely.
                if (response.length() == 0) {
                    showError(getString(R.string.err_connect), true);
                    return;
                }
                JSONObject responseJson = new JSONObject(response);
                VmsLog.logDebug(response);
                // getInt throws if "code" is missing, which sends control to the catch block. This
                // local code hides the task's code field from here on.
                int code = responseJson.getInt("code");
                switch (type) {
                    case 9:
                        // The order of cases does not matter. Any reply other than 200, 1002 or
                        // 1003 shows invalid_param.
                        switch (code) {
                            default:
                                showError(getString(R.string.register_invalid_param), true);
                                break;
                            case 200:
                                showError(getString(R.string.antitheft_forgot_password_wait_code), true);
                                // Storing the current time restarts the 30-second wait checked
                                // above, for both type 1 and type 9.
                                PrefsStore.storeValueWithContext("ic", Calendar.getInstance().getTimeInMillis(), context);
                                showStepOnUi(2);
                                break;
                            case 1002:
                                showError(getString(R.string.register_error_wrong_number), true);
                                break;
                            case 1003:
                                showError(getString(R.string.register_require_input_viettel_number), true);
                                break;
                        }
                        break;
                    case 1:
                        switch (code) {
                            case 200:
                                showError(getString(R.string.register_wait_code), true);
                                PrefsStore.storeValueWithContext("ic", Calendar.getInstance().getTimeInMillis(), context);
                                showStepOnUi(2);
                                break;
                            case 1002:
                                showError(getString(R.string.register_error_wrong_number), true);
                                break;
                            case 1003:
                                showError(getString(R.string.register_require_input_viettel_number), true);
                                break;
                        }
                        break;
                    case 2:
                        switch (code) {
                            case 2002:
                                // this.code is the code the user entered. The plain name code now
                                // holds the server's reply code.
                                PrefsStore.storeValueWithContext("hb", this.code, context);
                                showStepOnUi(3);
                                break;
                            default:
                                showError(getString(R.string.register_wrong_code), true);
                                break;
                            case 1006:
                                showError(getString(R.string.register_code_three), true);
                                break;
                        }
                        break;
                    case 4: {
                        switch (code) {
                            case 200:
                                // "message" holds a JSON string that is parsed a second time. A
                                // missing expire, token or reg key throws into the catch block.
                                String jsonMessage = responseJson.getString("message");
                                JSONObject result = new JSONObject(jsonMessage);
                                long expireTime = result.getLong("expire");
                                String token = result.getString("token");
                                int isCreatePassword = result.getInt("reg");
                                PrefsStore.storeValueWithContext("fb", expireTime, context);
                                PrefsStore.storeValueWithContext("id", 1, context);
                                PrefsStore.storeValueWithContext("ie", token, context);
                                // reg is reduced to 1 or 0. For example, a reply with reg 2 is
                                // stored as 0.
                                PrefsStore.storeValueWithContext("fc", isCreatePassword == 1 ? 1 : 0, context);
                                // A correct password ends the screen with RESULT_OK, as type 3 does.
                                runOnUiThread(new LoginFinishTask(this));
                                break;
                            case 1004:
                                showError(getString(R.string.register_login_failed), true);
                                break;
                            case 1005:
                                showError(getString(R.string.register_expired_code), true);
                                break;
                            case 1007:
                                showError(getString(R.string.register_pass_wait), true);
                                break;
                            default:
                                showError(getString(R.string.register_unknown_error), true);
                        }
                    }
                    break;
                    // Stores the same four preferences as type 4 on 200 and finishes the same way.
                    case 3:
                        switch (code) {
                            case 200:
                                String jsonMessage = responseJson.getString("message");
                                JSONObject result = new JSONObject(jsonMessage);
                                long expireTime = result.getLong("expire");
                                String token = result.getString("token");
                                int isCreatePassword = result.getInt("reg");
                                PrefsStore.storeValueWithContext("fb", expireTime, context);
                                PrefsStore.storeValueWithContext("id", 1, context);
                                PrefsStore.storeValueWithContext("ie", token, context);
                                PrefsStore.storeValueWithContext("fc", isCreatePassword == 1 ? 1 : 0, context);
                                runOnUiThread(new LoginFinishTask(this));
                                break;
                            case 1005:
                                showError(getString(R.string.register_expired_code), true);
                                break;
                            case 1007:
                                showError(getString(R.string.register_pass_wait), true);
                                break;
                            case 1004:
                                showError(getString(R.string.register_login_failed), true);
                                break;
                            default:
                                showError(getString(R.string.register_unknown_error), true);
                        }

                        break;
                }
            } catch (Exception e) {
                // Any exception in the request, the parsing or the preference writes is logged and
                // reported through showError with isMessage false.
                showError("", false);
                VmsLog.logException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and by default finishes this activity. When backable is false, the home
        // intent then sends the user to the launcher instead of the previous screen.
        super.onBackPressed();
        if (!backable) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public Dialog createNetworkDialog() {
        Dialog dialog = new Dialog(this);
        // requestFeature must come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_config_network);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.anti_theft_turn_on_login));
        // The mobile-data, Wi-Fi and negative buttons get listener objects holding both this
        // activity and the dialog, so they can act on it.
        dialog.findViewById(R.id.tv_3g).setOnClickListener(new MobileDataClickListener(this, dialog));
        dialog.findViewById(R.id.tv_wifi).setOnClickListener(new LoginDialogConfirmListener(this, dialog));
        dialog.findViewById(R.id.cbAsk).setVisibility(View.GONE);
        dialog.findViewById(R.id.bt_negative).setOnClickListener(new DialogDismissClickListener(this, dialog));
        // Returned without being shown. login shows it and keeps it in networkDialog.
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing, so its window is not left attached
        // after the activity is destroyed.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        // Moves focus from the password field to its layout, then hides the keyboard once the
        // field has lost focus.
        edtLoginPassword.clearFocus();
        layoutLogin.requestFocus();
        if (!edtLoginPassword.isFocused()) {
            app.files.AppUtils.hideKeyboard(this, layoutLogin);
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public final void showProgress() {
        try {
            // Any earlier dialog is dismissed first, so at most one progress dialog is held.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.processing));
            // Back and outside touches cannot close it. Only hideProgress, which showStep always
            // calls, removes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Disables the four action buttons while the dialog is up. The forgot-password and
            // back buttons stay enabled.
            btnStep2.setEnabled(false);
            btnStep3.setEnabled(false);
            btnStep1.setEnabled(false);
            btnRequestCode.setEnabled(false);
        } catch (Exception e) {

        }
    }

    public final void hideProgress() {
        try {
            // Buttons are re-enabled before the dialog is dismissed. Exceptions in either step are
            // ignored.
            btnStep2.setEnabled(true);
            btnStep3.setEnabled(true);
            btnStep1.setEnabled(true);
            btnRequestCode.setEnabled(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * These static helpers let other classes read the context, get and set networkDialog, toggle
     * progress and change step through an activity passed as an argument.
     */
    public static Context getActivityContext(LoginActivity activity) {
        return activity.context;
    }

    public static void setNetworkDialog(LoginActivity activity, Dialog dialog) {
        activity.networkDialog = dialog;
    }

    public static Dialog getNetworkDialog(LoginActivity activity) {
        return activity.networkDialog;
    }

    public static void showProgressFor(LoginActivity activity) {
        activity.showProgress();
    }

    public static void dismissProgressFor(LoginActivity activity) {
        activity.hideProgress();
    }

    public static void showStepFor(LoginActivity activity, int step) {
        activity.showStep(step);
    }
}
