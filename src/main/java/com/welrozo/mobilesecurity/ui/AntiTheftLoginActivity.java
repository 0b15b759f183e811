/*
 * Runs a multi-step anti-theft screen with three forms shown one at a time by setStep: password
 * login (step 1), six-digit code entry (step 2) and new-password entry (step 3). Button handlers
 * check the license status and the entered text, then start a RequestThread with a numeric type.
 * The thread builds a JSON request from stored preferences and the input, posts it, and maps the
 * reply code to stored values, a message or a step change. From the worker thread, all UI changes
 * go through runOnUiThread with runnable objects that receive the thread. Listener objects share
 * the activity's state through public fields and static accessors. showProgress and hideProgress
 * pair up to disable and re-enable the four action buttons around a request.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crypto.HashUtils;
import app.context.LocaleHelper;
import app.log.VmsLog;
import app.ui.listeners.AntiTheftToolbarBackListener;
import app.ui.listeners.AntiTheftClearClickListener;
import app.ui.listeners.AntiTheftCodeHideListener;
import app.common.core.ui.AntiTheftCodeShowListener;
import app.ui.listeners.AntiTheftDismissClickListener;
import app.ui.listeners.AntiTheftDismissListener;
import app.ui.listeners.AntiTheftEditorActionListener;
import app.ui.listeners.AntiTheftEmptyDismissListener;
import app.ui.listeners.AntiTheftForgetCodeReceiver;
import app.ui.listeners.AntiTheftLoginAnimationListener;
import app.ui.listeners.AntiTheftLoginCodeRunnable;
import app.ui.listeners.AntiTheftLoginDismisser;
import app.ui.listeners.AntiTheftLoginHideListener;
import app.ui.listeners.AntiTheftLoginRunnable;
import app.common.core.ui.AntiTheftLoginShowListener;
import app.ui.listeners.AntiTheftLoginSuccessRunnable;
import app.ui.listeners.AntiTheftPasswordConfirmListener;
import app.ui.listeners.AntiTheftRegisterEditorActionListener;
import app.common.core.ui.AntiTheftRegisterShowListener;
import app.ui.listeners.AntiTheftSyncRunnable;
import app.ui.listeners.AntiTheftUnlockClickListener;
import app.ui.listeners.CallNumberListener;
import app.ui.listeners.DismissDialogCallback;
import app.ui.listeners.KeyboardLayoutListener;
import app.ui.listeners.LoginEditorActionListener;
import app.ui.listeners.ShowLoginErrorRunnable;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.util2.TrialManager;

import app.api.ApiConfig;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.AnimationLinearLayout;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

import java.util.Calendar;

import org.json.JSONObject;

public class AntiTheftLoginActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.layout_login)
    public View layoutLogin;

    @Bind(R.id.edt_login_password)
    public ClearableEditText edtLoginPassword;

    @Bind(R.id.btn_login)
    public Button btnStep1;

    @Bind(R.id.layout_register_input_code)
    public View layoutInputCode;

    @Bind(R.id.edt_code)
    public ClearableEditText edtCode;

    @Bind(R.id.btn_next_step2)
    public Button btnStep2;

    @Bind(R.id.btn_request_code)
    public Button btnRequestCode;

    @Bind(R.id.root_view)
    public RelativeLayout root_view;

    @Bind(R.id.layout_logo)
    public AnimationLinearLayout layout_logo;

    @Bind(R.id.layout_register_input_password)
    public View layoutCreatePassword;

    @Bind(R.id.edt_password)
    public ClearableEditText edtPassword1;

    @Bind(R.id.edt_password2)
    public ClearableEditText edtPassword2;

    @Bind(R.id.btn_finish)
    public Button btnStep3;

    /**
     * Number of the form currently shown (1, 2 or 3). setStep reads the old value to choose
     * transition animations and only then overwrites it.
     */
    public int step = 1;
    /**
     * Holds the most recent license or forgot-password dialog; onDestroy dismisses it if it is
     * still showing.
     */
    public Dialog dialog;
    public Dialog networkDialog;
    /**
     * Set to this in onCreate. forgotPassword reads it for AntiTheftConfig, so it is only valid
     * after onCreate.
     */
    public Context context;

    /**
     * At most one progress dialog exists at a time: showProgress replaces any previous one, and
     * hideProgress and onDestroy dismiss and clear it.
     */
    public ProgressDialog progressDialog;

    /**
     * Registered for a local broadcast in onCreate and unregistered in onDestroy, so it only
     * receives while the activity is alive.
     */
    public BroadcastReceiver forgetPassReceiver = new AntiTheftForgetCodeReceiver(this);

    /**
     * Static accessors taking the activity as an argument; each one reads, writes or calls the
     * named member on that instance.
     */
    public static Context getContext(AntiTheftLoginActivity antiTheftLoginActivity) {
        return antiTheftLoginActivity.context;
    }

    /**
     * Returns the dialog it stored, so a caller can assign and use it in one expression.
     */
    public static Dialog setNetworkDialog(AntiTheftLoginActivity antiTheftLoginActivity, Dialog dialog2) {
        antiTheftLoginActivity.networkDialog = dialog2;
        return dialog2;
    }

    public static void setStepFor(AntiTheftLoginActivity antiTheftLoginActivity, int i) {
        antiTheftLoginActivity.setStep(i);
    }

    public static Dialog getNetworkDialog(AntiTheftLoginActivity antiTheftLoginActivity) {
        return antiTheftLoginActivity.networkDialog;
    }

    public static void hideProgressOf(AntiTheftLoginActivity antiTheftLoginActivity) {
        antiTheftLoginActivity.hideProgress();
    }

    public static void showProgressOf(AntiTheftLoginActivity antiTheftLoginActivity) {
        antiTheftLoginActivity.showProgress();
    }

    /**
     * Dismisses any existing dialog first so repeated calls never stack dialogs. The new one
     * cannot be cancelled by back or an outside touch, and all four buttons are disabled so no
     * second request starts while one is pending. Any exception, such as a null button before
     * binding, is swallowed.
     */
    public final void showProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMessage(getString(R.string.processing));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            this.btnStep2.setEnabled(false);
            this.btnStep3.setEnabled(false);
            this.btnStep1.setEnabled(false);
            this.btnRequestCode.setEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Every call starts by hiding all three forms and calling hideProgress, so each step change
     * also ends a pending progress display and re-enables the buttons. The switch then shows the
     * form for i, and step is updated last. A value of i other than 1, 2 or 3 leaves all forms
     * hidden but is still stored in step.
     */
    public final void setStep(int i) {
        this.layoutInputCode.setVisibility(View.GONE);
        this.layoutCreatePassword.setVisibility(View.GONE);
        this.layoutLogin.setVisibility(View.GONE);
        hideProgress();
        int currentapiVersion = Build.VERSION.SDK_INT;
        Animation animation;
        Animation animation2;
        switch (i) {
            case 1:
                // Coming back from step 2 or 3, the login form slides in from the left while the
                // code form slides out to the right. On the first show, or when already on step 1,
                // the login form simply appears.
                if (this.step == 2 || this.step == 3) {
                    animation = app.files.AppUtils.slideOutToRight();
                    animation.setAnimationListener(new AntiTheftLoginShowListener(this));
                    animation2 = app.files.AppUtils.slideInFromLeft();
                    animation2.setAnimationListener(new AntiTheftCodeHideListener(this));
                    this.layoutLogin.setVisibility(View.VISIBLE);
                    this.layoutLogin.startAnimation(animation2);
                    this.layoutInputCode.startAnimation(animation);
                } else {
                    this.layoutLogin.setVisibility(View.VISIBLE);
                }
                this.edtLoginPassword.requestFocus();
                this.layoutInputCode.setVisibility(View.GONE);
                this.layoutCreatePassword.setVisibility(View.GONE);
                break;
            case 2:
                // Only a move from step 1 is animated. Coming back from step 3, or repeating step
                // 2, the code form just becomes visible.
                if (this.step == 1) {
                    animation = app.files.AppUtils.slideOutToLeft();
                    animation.setAnimationListener(new AntiTheftLoginHideListener(this));
                    animation2 = app.files.AppUtils.slideInFromRight();
                    animation2.setAnimationListener(new AntiTheftCodeShowListener(this));
                    this.layoutLogin.startAnimation(animation);
                    this.layoutInputCode.startAnimation(animation2);

                } else {
                    this.layoutInputCode.setVisibility(View.VISIBLE);

                }
                // Whatever the branch above did, the code form ends visible and focused and the
                // other two forms end hidden.
                this.layoutLogin.setVisibility(View.GONE);
                this.layoutInputCode.setVisibility(View.VISIBLE);
                this.edtCode.requestFocus();
                this.layoutCreatePassword.setVisibility(View.GONE);
                break;
            case 3:
                // Step 3 always animates, whatever the previous step: the code form slides out to
                // the left and the password form slides in from the right.
                animation = app.files.AppUtils.slideOutToLeft();
                animation.setAnimationListener(new AntiTheftLoginAnimationListener(this));
                animation2 = app.files.AppUtils.slideInFromRight();
                animation2.setAnimationListener(new AntiTheftRegisterShowListener(this));
                this.layoutInputCode.startAnimation(animation);
                this.layoutCreatePassword.startAnimation(animation2);
                this.layoutInputCode.setVisibility(View.GONE);
                this.layoutCreatePassword.setVisibility(View.VISIBLE);
                this.edtPassword1.requestFocus();
                this.layoutLogin.setVisibility(View.GONE);
                break;
        }
        this.step = i;
    }

    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        ViscDialogBuilder builder;
        // License status 2 stops forgotPassword, requestCode and login alike. Each one shows a
        // message dialog instead of doing its normal work, with a different listener on its
        // buttons.
        if (TrialManager.getLicenseStatus(this) == 2) {
            builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            String btnHide = getString(R.string.btn_hide);
            builder.positiveListener = new AntiTheftLoginDismisser(this);
            builder.positiveText = btnHide;
        } else {
            // If either stored number is non-empty, a type 9 request starts at once and no dialog
            // is shown. Only when both are empty does the user get the dialog with call-support
            // and cancel buttons.
            String trustedNumber1 = AntiTheftConfig.getConfig(context).getAntiTheftNumber1();
            String trustedNumber2 = AntiTheftConfig.getConfig(context).getAntiTheftNumber2();
            if (!TextUtils.isEmpty(trustedNumber1) || !TextUtils.isEmpty(trustedNumber2)) {
                new RequestThread(this, 9).start();
                return;
            }
            builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_forgot_password_not_trusted_number);
            String btnCallSupport = getString(R.string.btn_call_support);
            builder.positiveListener = new CallNumberListener(this);
            builder.positiveText = btnCallSupport;
            String btnCancel = getString(R.string.btn_cancel);
            builder.neutralListener = new AntiTheftEmptyDismissListener(this);
            builder.neutralText = btnCancel;
        }
        this.dialog = ViscDialog.create(builder);
        this.dialog.show();
    }

    @OnClick(R.id.btn_request_code)
    public void requestCode() {
        // Outside license status 2, this starts a type 9 request directly. Unlike login, it does
        // no network-availability check first.
        if (TrialManager.getLicenseStatus(this) == 2) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            String btnHide = getString(R.string.btn_hide);
            builder.positiveListener = new DismissDialogCallback(this);
            builder.positiveText = btnHide;
            this.dialog = ViscDialog.create(builder);
            this.dialog.show();
        } else {
            new RequestThread(this, 9).start();
        }
    }

    @OnClick(R.id.btn_login)
    public void login() {
        if (TrialManager.getLicenseStatus(this) == 2) {
            ViscDialogBuilder builder = new ViscDialogBuilder(this);
            builder.message = getString(R.string.antitheft_other_device);
            String btnOk = getString(R.string.btn_ok);
            builder.positiveListener = new AntiTheftPasswordConfirmListener(this);
            builder.positiveText = btnOk;
            String btnHide = getString(R.string.btn_hide);
            builder.neutralListener = new AntiTheftDismissListener(this);
            builder.neutralText = btnHide;
            this.dialog = ViscDialog.create(builder);
            this.dialog.show();
            return;
        }
        // Three outcomes: an empty field gives a toast; no network gives the network dialog,
        // stored in networkDialog so onDestroy can dismiss it; otherwise a type 4 request starts
        // with the password as typed.
        String password = this.edtLoginPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
        } else if (AppUtils.isNetworkAvailable(this)) {
            RequestThread requestThread = new RequestThread(this, 4);
            requestThread.password = password;
            requestThread.start();
        } else {
            this.networkDialog = createNetworkDialog();
            networkDialog.show();
        }

    }

    @OnClick(R.id.btn_next_step2)
    public void nextStep2() {
        String code = this.edtCode.getText().toString();
        // The code must be exactly six characters and pass AppUtils.isNumeric. For example,
        // "012345" is sent as a type 2 request, while "12345" fails the length check and gives the
        // wrong-code toast.
        if (code.length() == 6 && AppUtils.isNumeric(code)) {
            RequestThread requestThread = new RequestThread(this, 2);
            requestThread.code = code;

            requestThread.start();
        } else {
            Toast.makeText(this, getString(R.string.wrong_code), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_finish)
    public void register() {
        String errMsg;
        int errorId;
        // Checks run in this order: empty, shorter than 8, then equal to the confirmation. For
        // example, "abc" fails on length before any mismatch is checked. Only a first entry of at
        // least 8 characters that equals the second starts a type 3 request.
        String password = this.edtPassword1.getText().toString();
        String password2 = this.edtPassword2.getText().toString();
        if (TextUtils.isEmpty(password)) {
            errorId = R.string.account_password_not_inputted;
            errMsg = getString(errorId);
        } else if (password.length() < 8) {
            // The 8 here is only a format argument for the message; the length check on the line
            // above uses its own literal 8.
            errMsg = getString(R.string.account_password_not_strong, new Object[]{Integer.valueOf(8)});
        } else if (password.equals(password2)) {
            RequestThread requestThread = new RequestThread(this, 3);
            requestThread.password = password;
            requestThread.start();
            return;
        } else {
            errorId = R.string.account_password_miss_match;
            errMsg = getString(errorId);
        }
        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.btn_back)
    public void back() {
        // Always returns to the login form, whichever step is showing; setStep chooses the
        // animation from the current step.
        setStep(1);
    }


    /**
     * Builds a title-less dialog for the network prompt. The checkbox is hidden, and each of the
     * three buttons gets a listener that receives both this activity and the dialog itself.
     */
    public Dialog createNetworkDialog() {
        Dialog dialog = new Dialog(this);
        // The feature has to be requested before setContentView, or the
        // framework throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_config_network);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(getString(R.string.anti_theft_turn_on_login));

        dialog.findViewById(R.id.tv_3g).setOnClickListener(new AntiTheftClearClickListener(this, dialog));
        dialog.findViewById(R.id.tv_wifi).setOnClickListener(new AntiTheftUnlockClickListener(this, dialog));
        dialog.findViewById(R.id.cbAsk).setVisibility(View.GONE);
        dialog.findViewById(R.id.bt_negative).setOnClickListener(new AntiTheftDismissClickListener(this, dialog));
        return dialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so this exit transition replaces the default one.
        overridePendingTransition(R.anim.ms_slide_in, R.anim.ms_slide_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each dialog is dismissed only if it is showing, so the activity does not leak dialog
        // windows. The progress dialog is also cleared so no stale reference remains.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // hide keyboard if focus on edittext
        edtLoginPassword.clearFocus();
        // Moves focus from the password field to the layout, so the check below sees the field
        // unfocused before hiding the keyboard.
        layoutLogin.requestFocus();
        if (!edtLoginPassword.isFocused()) {
            app.files.AppUtils.hideKeyboard(this, layoutLogin);
        }

        // Pairs with the registration in onCreate; after this, forgetPassReceiver gets no further
        // broadcasts from this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forgetPassReceiver);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before the activity uses it, so getString
        // and layouts resolve in that locale.
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flags are set before setContentView, because
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ms_slide_left_in, R.anim.ms_slide_left_out);
        setContentView(R.layout.fragment_antitheft_login_activity);


        // Must follow setContentView so the bound ids exist in the view hierarchy; every @Bind
        // field is null before this line.
        ButterKnife.bind(this);

        context = this;
        // step is set to 1 before setStep(step), so setStep takes the plain, non-animated path for
        // the login form.
        step = 1;
        layout_logo.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new AntiTheftToolbarBackListener(this));
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.antitheft_title_cap);

        setStep(step);

        // Only local broadcasts with exactly this action string reach forgetPassReceiver.
        IntentFilter filter = new IntentFilter("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE");
        LocalBroadcastManager.getInstance(this).registerReceiver(forgetPassReceiver, filter);

        edtLoginPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
        edtPassword2.setOnEditorActionListener(new AntiTheftRegisterEditorActionListener(this));
        edtCode.setOnEditorActionListener(new AntiTheftEditorActionListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Re-enables the four buttons before dismissing the dialog, so they come back even if the
     * dismiss throws. As in showProgress, exceptions are swallowed.
     */
    public final void hideProgress() {
        try {
            this.btnStep2.setEnabled(true);
            this.btnStep3.setEnabled(true);
            this.btnStep1.setEnabled(true);
            this.btnRequestCode.setEnabled(true);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each instance sends one request, chosen by type. The code and password fields must be set
     * before start(), because run reads them on the worker thread. Callers here use type 2 to send
     * a code, 3 to set a password, 4 to log in and 9 to request a code.
     */
    public class RequestThread extends Thread {
        public final AntiTheftLoginActivity outer = AntiTheftLoginActivity.this;
        public int type;
        public Context context;
        public String code;
        public String password;

        public RequestThread(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public static Context getContext(RequestThread requestThread) {
            return requestThread.context;
        }

        /**
         * Posts the step change to the UI thread; the runnable receives this thread and the step
         * number.
         */
        public final void showStepOnUi(int stepId) {
            AntiTheftLoginActivity.this.runOnUiThread(new AntiTheftLoginCodeRunnable(this, stepId));
        }

        /**
         * The flag only chooses the runnable. true passes msg to ShowLoginErrorRunnable; false
         * posts AntiTheftLoginRunnable without the message. run passes false only on its exception
         * path.
         */
        public final void showMessage(String msg, boolean success) {
            if (success) {
                AntiTheftLoginActivity.this.runOnUiThread(new ShowLoginErrorRunnable(this, msg));
            } else {
                AntiTheftLoginActivity.this.runOnUiThread(new AntiTheftLoginRunnable(this));
            }
        }

        @Override
        public void run() {
            Exception e;
            try {
                // Posted before any network work, so the UI reacts as soon as the thread starts.
                AntiTheftLoginActivity.this.runOnUiThread(new AntiTheftSyncRunnable(this));
                // The stored phone number gates the whole request. If AppUtils.isValidPhoneNumber
                // rejects it, nothing is sent and the wrong-phone-number message after the
                // if-block is shown.
                String phoneNumber = (String) PrefsStore.getValueWithContext("ha", "", this.context);
                if (AppUtils.isValidPhoneNumber(phoneNumber)) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("number", phoneNumber);
                    jObj.put("imei", MSTelephony.getImei(this.context));
                    jObj.put("type", this.type);
                    String password;

                    // Adds the type-specific field. Type 2 sends the entered code. Type 3 sends
                    // the new password through HashUtils.encrypt with the value under "hb", which
                    // a successful type 2 reply stored as the verified code. Type 4 sends the
                    // password as typed, and type 9 sends the value stored under "ie".
                    switch (this.type) {
                        case 1:
                            break;
                        case 2:
                            jObj.put("code", this.code);
                            break;
                        case 3:
                            password = (String) PrefsStore.getValueWithContext("hb", "", this.context);
                            jObj.put("password", HashUtils.encrypt(this.password, password));
                            break;
                        case 4:
                            jObj.put("password", this.password);
                            break;
                        case 9:
                            jObj.put("token", (String) PrefsStore.getValueWithContext("ie", "", this.context));
                            break;
                    }
                    // code requests are limited to one every 30 seconds
                    if (this.type == 1 || this.type == 9) {
                        // The default of 0 lets the first request through. Example: with a stored
                        // 100000 ms and a current 120000 ms, the gap is 20000, under 30000, so the
                        // wait message and step 2 are shown and nothing is sent. At 130000 ms the
                        // request goes out.
                        long time = ((Long) PrefsStore.getValueWithContext("ic", Long.valueOf(0), this.context)).longValue();
                        Calendar now = Calendar.getInstance();
                        if (now.getTimeInMillis() - time < 30000) {
                            showMessage(AntiTheftLoginActivity.this.getString(R.string.register_wait_code), true);
                            showStepOnUi(2);
                            return;
                        }
                    }

                    // get response
                    String jsonString = CallHttps.callHttps(ApiConfig.getUserUrl(), 15000, jObj);
                    String msg;
                    // An empty reply counts as a connection error. A reply that is not JSON, or
                    // that lacks an integer "code", throws and goes to the catch block instead.
                    if (jsonString.length() == 0) {
                        showMessage(AntiTheftLoginActivity.this.getString(R.string.err_connect), true);
                        return;
                    }
                    JSONObject json = new JSONObject(jsonString);
                    VmsLog.logDebug(jsonString);
                    int code = json.getInt("code");
                    // Reply codes are read per type, and every branch returns. So the
                    // wrong-phone-number message after the if-block is reached only when the
                    // stored number was invalid.
                    switch (this.type) {
                        case 1:
                            if (code == 200) {
                                showMessage(AntiTheftLoginActivity.this.getString(R.string.register_wait_code), true);
                                Calendar now = Calendar.getInstance();
                                PrefsStore.storeValueWithContext("ic", Long.valueOf(now.getTimeInMillis()), this.context);
                                showStepOnUi(2);
                                return;
                            } else if (code == 1002) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_error_wrong_number);
                                showMessage(msg, true);
                                return;
                            } else if (code == 1003) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_require_input_viettel_number);
                                showMessage(msg, true);
                                return;
                            } else {
                                return;
                            }
                        case 2:
                            // Code 2002 accepts the entry: the code is stored under "hb" for the
                            // later type 3 request and step 3 is shown. 1006 has its own message,
                            // and any other reply code shows the wrong-code message.
                            if (code == 2002) {
                                PrefsStore.storeValueWithContext("hb", this.code, this.context);
                                showStepOnUi(3);
                                return;
                            } else if (code == 1006) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_code_three);
                                showMessage(msg, true);
                                return;
                            } else {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_wrong_code);
                                showMessage(msg, true);
                                return;
                            }
                        case 3:
                        case 4:
                            // On success, "message" holds a nested JSON string whose expire, token
                            // and reg values are stored. reg 1 stores 1 under "fc"; any other
                            // value stores 0. The local password variable is reused here to hold
                            // the token.
                            if (code == 200) {
                                String msgData = json.getString("message");
                                json = new JSONObject(msgData);
                                long expireTime = json.getLong("expire");
                                password = json.getString("token");
                                int way = json.getInt("reg");
                                PrefsStore.storeValueWithContext("fb", Long.valueOf(expireTime), this.context);
                                PrefsStore.storeValueWithContext("id", Integer.valueOf(1), this.context);
                                PrefsStore.storeValueWithContext(
                                        "ie", password, this.context);
                                if (way == 1) {
                                    PrefsStore.storeValueWithContext("fc", Integer.valueOf(1), this.context);
                                } else {
                                    PrefsStore.storeValueWithContext("fc", Integer.valueOf(0), this.context);
                                }
                                // Only this success path posts AntiTheftLoginSuccessRunnable;
                                // every failure path shows a message instead.
                                AntiTheftLoginActivity.this.runOnUiThread(new AntiTheftLoginSuccessRunnable(this));
                                return;
                            } else if (code == 1005) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_expired_code);
                                showMessage(msg, true);
                                return;
                            } else if (code == 1007) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_pass_wait);
                                showMessage(msg, true);
                                return;
                            } else if (code == 1004) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_login_failed);
                                showMessage(msg, true);
                                return;
                            } else {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_unknown_error);
                                showMessage(msg, true);
                                return;
                            }
                        case 9:
                            // Success stores the send time under "ic", which arms the 30-second
                            // limit above for the next type 1 or 9 request, then shows the code
                            // form.
                            if (code == 200) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.antitheft_forgot_password_wait_code);
                                showMessage(msg, true);
                                PrefsStore.storeValueWithContext("ic", Long.valueOf(Calendar.getInstance().getTimeInMillis()), this.context);
                                showStepOnUi(2);
                                return;
                            } else if (code == 1002) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_error_wrong_number);
                                showMessage(msg, true);
                                return;
                            } else if (code == 1003) {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_require_input_viettel_number);
                                showMessage(msg, true);
                                return;
                            } else {
                                msg = AntiTheftLoginActivity.this.getString(R.string.register_invalid_param);
                                showMessage(msg, true);
                                return;
                            }
                        default:
                            return;
                    }
                }
                showMessage(AntiTheftLoginActivity.this.getString(R.string.wrong_phone_number), true);
                return;
            } catch (Exception e2) {
                // Any exception from the preference reads, the HTTP call or JSON handling ends
                // here. It posts showMessage with false, which discards the empty message, and
                // then logs the exception.
                e = e2;
            }
            showMessage("", false);
            VmsLog.logException(e);
        }
    }
}
