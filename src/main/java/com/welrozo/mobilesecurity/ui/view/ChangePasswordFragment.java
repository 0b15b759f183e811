/*
 * A screen for changing the account password. The finish button and the confirm field's editor
 * action go to listener classes. validateAndSubmit checks the three fields and connectivity, then
 * starts a PasswordChangeThread. The thread sends the stored phone number, the device IMEIs and
 * both passwords to the user endpoint over HTTPS. Replies come back to the UI thread as posted
 * runnables. progressDialog and uiHandler are shared by showProgress and hideProgress;
 * showProgress queues a 15-second fallback on uiHandler and hideProgress cancels it.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import app.util2.AppUtils;
import app.ui.listener.ChangePasswordClickListener;
import app.ui.listener.ChangePasswordEditorListener;
import app.ui.listener.ConnectErrorRunnable;
import app.ui.listener.DismissDialogListener;
import app.ui.listener.HideChangePasswordProgressTask;
import app.ui.listener.FragmentResetRunnable;
import app.ui.listener.PasswordDialogCancelListener;
import app.ui.listener.PasswordDialogConfirmListener;
import app.ui.listener.SuccessDialogRunnable;
import app.ui.listener.ToastMessageRunnable;
import app.ui.listener.ToggleLogListener;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;
import app.log.VmsLog;
import app.api.ApiConfig;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

import java.util.List;

import org.json.JSONObject;

public class ChangePasswordFragment extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.edt_old_password)
    public ClearableEditText edtOldPassword;

    @Bind(R.id.edt_password)
    public ClearableEditText edtPassword;

    @Bind(R.id.edt_password2)
    public ClearableEditText edtPassword2;

    @Bind(R.id.btn_finish)
    public Button btnFinish;

    public ProgressDialog progressDialog;
    public Handler uiHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_password, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // there is a focused window token to hide it from.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar, R.string.change_password, false);

        // Created on the main thread here, so runnables that showProgress posts with a delay also
        // run on the main thread.
        uiHandler = new Handler();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is moved first because showSoftInput opens the keyboard for the view that has
        // focus.
        edtOldPassword.requestFocus();
        inputMethodManager.showSoftInput(edtOldPassword, 0);

        edtOldPassword.requestFocus();

        edtPassword2.setOnEditorActionListener(new ChangePasswordEditorListener(this));

        btnFinish.setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Checks run in order and stop at the first failure with a long toast. The old password needs
     * at least 6 characters, the new one at least 8, and both new entries must be equal. For
     * example, old "abc123" passes, but new "pass1234" with confirm "pass1235" stops at the match
     * check.
     */
    public static void validateAndSubmit(ChangePasswordFragment fragment) {

        String oldPassword = fragment.edtOldPassword.getText().toString();
        String password1 = fragment.edtPassword.getText().toString();
        String password2 = fragment.edtPassword2.getText().toString();

        if (oldPassword.length() < 6) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.oldpassword_not_validate), Toast.LENGTH_LONG).show();
            return;
        }

        if (password1.length() < 8) {
            // 8 is passed as the format argument, so the message states the same minimum that the
            // check uses.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.account_password_not_strong, 8), Toast.LENGTH_LONG).show();
            return;
        }

        if (!password1.equals(password2)) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.account_password_miss_match), Toast.LENGTH_LONG).show();
            return;
        }

        // Without Wi-Fi or mobile data the request is never started. If the "al" preference
        // (default true) is set and no network is available, a dialog offers choices. Otherwise a
        // short toast is shown.
        if (!AppUtils.isWifiOrMobileConnected(fragment.getActivity())) {

            // The cast assumes the stored "al" value is a Boolean.
            boolean ask = (Boolean) PrefsStore.getValue("al", true);
            if (ask && !AppUtils.isNetworkAvailable(fragment.getActivity())) {

                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_config_network);
                // Touching outside does not close the dialog, so it stays up until one of its
                // buttons handles it.
                dialog.setCanceledOnTouchOutside(false);
                TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
                tv.setText(fragment.getString(R.string.notification_this_feature_needs_turing_on_network));

                dialog.findViewById(R.id.tv_3g).setOnClickListener(
                        new PasswordDialogConfirmListener(fragment, dialog)
                );

                dialog.findViewById(R.id.tv_wifi).setOnClickListener(
                        new PasswordDialogCancelListener(fragment, dialog)
                );

                CheckBox cbAsk = (CheckBox) dialog.findViewById(R.id.cbAsk);
                cbAsk.setOnCheckedChangeListener(
                        new ToggleLogListener(fragment)
                );

                dialog.findViewById(R.id.bt_negative).setOnClickListener(
                        new DismissDialogListener(fragment, dialog)
                );

                dialog.show();

                return;
            }

            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show();

            return;
        }

        // The inner-class instance is tied to this fragment, and start runs the network call off
        // the main thread.
        PasswordChangeThread passwordChangeThread = fragment.new PasswordChangeThread(fragment.getActivity(), oldPassword, password1);
        passwordChangeThread.start();
    }

    // Static entry points used by the listener classes.
    public static ProgressDialog getProgressDialog(ChangePasswordFragment fragment) {
        return fragment.progressDialog;
    }

    public static void hideProgress(ChangePasswordFragment fragment) {
        fragment.hideProgress();
    }

    public static void showProgress(ChangePasswordFragment fragment) {
        fragment.showProgress();
    }

    public static void hideProgressOf(ChangePasswordFragment fragment) {
        fragment.hideProgress();
    }

    public static void showProgressOf(ChangePasswordFragment fragment) {
        fragment.showProgress();
    }

    /**
     * Runs one password-change request. Its fields hold the inputs taken at submit time, so later
     * edits to the fields do not affect a request already running.
     */
    public class PasswordChangeThread extends Thread {
        public final ChangePasswordFragment fragment = ChangePasswordFragment.this;
        public Context context;

        public String oldPassword;
        public String newPassword;

        public PasswordChangeThread(Context context, String oldPassword, String newPassword) {
            this.context = context;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        /**
         * With isError true the message is shown as a toast. With false the message is ignored and
         * HideChangePasswordProgressTask is posted instead.
         */
        public final void showMessage(final String message, boolean isError) {

            // getActivity returns null once the fragment is detached; any result that arrives then
            // is dropped.
            Activity activity = getActivity();
            if (activity == null)
                return;

            if (isError)
                activity.runOnUiThread(
                        new ToastMessageRunnable(this, message)
                );
            else
                activity.runOnUiThread(
                        new HideChangePasswordProgressTask(this)
                );

        }

        @Override
        public void run() {

            try {
                getActivity().runOnUiThread(
                        new FragmentResetRunnable(this)
                );

                // The phone number is read from preferences with an empty default. If it fails
                // validation, an error toast is shown and no request is sent.
                String phoneNumber = (String) PrefsStore.getValueWithContext("ha", "", context);

                if (!AppUtils.isValidPhoneNumber(phoneNumber)) {
                    showMessage(getString(R.string.wrong_phone_number), true);
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("number", phoneNumber)
                        .put("imei", MSTelephony.getImei(context));

                List<String> imeis = MSTelephony.getIMEIs(context);
                // The second IMEI is sent only when at least two are reported.
                if (imeis.size() >= 2)
                    jsonObject.put("imei2", imeis.get(1));
                jsonObject.put("type", 8);
                jsonObject.put("old_password", oldPassword);
                jsonObject.put("new_password", newPassword);

                String serverReply = CallHttps.callHttps(ApiConfig.getUserUrl(), 5000, jsonObject);

                // An empty reply is treated as a connection error.
                if (serverReply.length() == 0) {
                    showMessage(getString(R.string.err_connect), true);
                    return;
                }
                JSONObject info = new JSONObject(serverReply);
                VmsLog.logDebug(serverReply);
                // getInt throws when "code" is missing. The catch below logs it and shows an
                // error toast.
                int code = info.getInt("code");

                // Only 200 breaks out of the switch. It posts the success dialog and then reaches
                // the final showMessage, which posts HideChangePasswordProgressTask. 1007, 1004
                // and any other code show their own toast and return.
                switch (code) {
                    case 200:

                        getActivity().runOnUiThread(
                                new SuccessDialogRunnable(this)
                        );
                        break;
                    case 1007:
                        showMessage(context.getString(R.string.register_pass_wait), true);
                        return;
                    case 1004:
                        showMessage(context.getString(R.string.register_login_failed), true);
                        return;
                    default:
                        showMessage(context.getString(R.string.register_unknown_error), true);
                        return;
                }
            } catch (Exception e) {
                VmsLog.logException(e);
                showMessage(context.getString(R.string.err_connect), true);
                return;
            }

            // Reached only after a 200 reply. Errors and caught exceptions return before it.
            showMessage("", false);

        }
    }

    /**
     * Disables the finish button and replaces any dialog already open, so only one non-cancelable
     * progress dialog is shown at a time.
     */
    public final void showProgress() {

        try {
            btnFinish.setEnabled(false);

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

            // Fallback in case the request never answers
            uiHandler.postDelayed(
                    new ConnectErrorRunnable(this), 15000L
            );
        } catch (Exception e) {
        }

    }

    public final void hideProgress() {

        try {
            // A null button means the views are no longer bound, so nothing is reset.
            if (btnFinish == null)
                return;

            btnFinish.setEnabled(true);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // A null token removes every pending callback on uiHandler, including the 15-second
            // fallback from showProgress.
            uiHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
