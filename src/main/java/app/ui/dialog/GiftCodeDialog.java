/*
 * Lets the user enter a gift code in a dialog and sends it to the server for redemption. The
 * submit listener and the newline watcher both call submitCode, which cancels any earlier
 * RedeemTask and starts a new one. The task builds a JSON body from stored preferences, the IMEI
 * and the code, and posts it off the main thread. It then maps the reply's code field to a toast
 * or a confirmation dialog. Dismissing the dialog cancels the task through
 * GiftCodeDismissListener.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.util.CheckLicenseService;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.api.ApiConfig;

public class GiftCodeDialog extends android.app.Dialog {
    /**
     * Shared with SingleLineTextWatcher and RedeemTask, which read its text and toggle its enabled
     * state.
     */
    public final ClearableEditText codeInput;
    /**
     * Holds only the latest task; submitCode replaces it and the dismiss listener cancels it.
     */
    public RedeemTask redeemTask;
    public Context context;

    public GiftCodeDialog(final Context context) {
        super(context, R.style.SquareDialogTheme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard shown and resizes the window around it while the dialog is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_insert);
        setCanceledOnTouchOutside(false);
        this.context = context;

        codeInput = (ClearableEditText) findViewById(R.id.edt);
        final Button submitButton = (Button) findViewById(R.id.bt_positive);
        Button cancelButton = (Button) findViewById(R.id.bt_negative);

        // The watcher turns a typed newline into a submit and re-enables the submit button after
        // any other edit.
        codeInput.addTextChangedListener(new SingleLineTextWatcher(this, submitButton));
        codeInput.setHint(R.string.license_hint_insert_gift_code);

        submitButton.setText(R.string.send);
        submitButton.setOnClickListener(new GiftCodeSubmitListener(this, submitButton));

        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new GiftCodeCancelListener(this));
        setOnDismissListener(new GiftCodeDismissListener(this));
    }

    /**
     * Runs one redemption; its result is the server's integer code field, or -1 when the reply
     * cannot be parsed that way.
     */
    class RedeemTask extends AsyncTask<Void, Void, Integer> {
        public String giftCode = "";

        public RedeemTask(String code) {
            super();
            this.giftCode = code;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Overwrites the constructor's code with the field's current text, read on the main
            // thread just before the request; for example " qt-ab1 " becomes "QT-AB1".
            giftCode = codeInput.getText().toString().trim().toUpperCase();
        }

        @Override
        public Integer doInBackground(Void... voids) {

            int code;
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("number", PrefsStore.getValueWithContext("ha", "", getContext(GiftCodeDialog.this)));
                dataJson.put("imei", MSTelephony.getImei(getContext(GiftCodeDialog.this)));
                dataJson.put("token", PrefsStore.getValueWithContext("ie", "", getContext(GiftCodeDialog.this)));
                dataJson.put("gift_code", giftCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/checksub/gift", 10000, dataJson);

            // Any parse failure, including a null or empty result or a missing code, becomes -1,
            // so onPostExecute shows the connection error.
            try {
                JSONObject jsonObj = new JSONObject(result);
                code = jsonObj.getInt("code");
            } catch (Exception e) {
                code = -1;
            }

            return code;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Re-enables the field that the watcher disables on a newline submit; the submit
            // button comes back only on the next text change.
            codeInput.setEnabled(true);

            // Codes not listed here show nothing, and only the -1, success and 1010 cases hide the
            // keyboard.
            switch (integer) {
                case -1: {
                    AppUtils.showShortToast(getContext(GiftCodeDialog.this), R.string.err_connect);
                    hideKeyboard(GiftCodeDialog.this);
                    break;
                }
                case 200:
                // 200 and 2005 both count as success. A code starting with "QT-" always gets ok2.
                // Otherwise a stored user type of 2 picks the free-user text, and any other value,
                // default 1, picks the general text.
                case 2005: {
                    int userType = (int) PrefsStore.getValueWithContext("fh", 1, getContext(GiftCodeDialog.this));

                    int okString;
                    if (giftCode.toUpperCase().startsWith("QT-")) {
                        okString = R.string.license_gift_code_ok2;
                    } else {
                        if (userType == 2) {
                            okString = R.string.license_gift_code_ok_for_free_user;
                        } else {
                            okString = R.string.license_gift_code_ok;
                        }
                    }

                    ViscDialog dialog = ViscDialog.create(new ViscDialogBuilder(getContext(GiftCodeDialog.this))
                            .setMessage(okString)
                            .setPositiveButton(R.string.ok, null));
                    dialog.show();

                    // On success the license check starts, the keyboard is hidden and the dialog
                    // dismissed, which also runs the dismiss listener's cancel on this finished
                    // task.
                    CheckLicenseService.startIfDue(getContext(GiftCodeDialog.this), true);
                    hideKeyboard(GiftCodeDialog.this);
                    dismiss();
                    break;
                }
                case 1010: {
                    AppUtils.showShortToast(getContext(GiftCodeDialog.this), R.string.license_gift_code_used);
                    hideKeyboard(GiftCodeDialog.this);
                    break;
                }
                case 1000:
                // Invalid codes leave the dialog and keyboard open so the code can be edited and
                // sent again.
                case 1005: {
                    AppUtils.showShortToast(getContext(GiftCodeDialog.this), R.string.license_gift_code_invalidate);
                    break;
                }
            }
        }
    }

    /**
     * Static accessors let the listener classes and the inner task reach the stored context.
     */
    public static Context getContext(GiftCodeDialog instance) {
        return instance.context;
    }

    /**
     * Does nothing when codeInput is null; otherwise it clears focus and hides the keyboard using
     * the field's window token.
     */
    public static void hideKeyboard(GiftCodeDialog instance) {
        if (instance.codeInput != null) {
            instance.codeInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) instance.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(instance.codeInput.getWindowToken(), 0);
        }
    }

    /**
     * cancel(true) interrupts a running request, and a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so the old result is never shown.
     */
    public static void submitCode(GiftCodeDialog instance) {
        String code = instance.codeInput.getText().toString().trim().toUpperCase();
        if (instance.redeemTask != null) {
            instance.redeemTask.cancel(true);
        }
        // The qualified new is required because RedeemTask is an inner class bound to this dialog
        // instance.
        instance.redeemTask = instance.new RedeemTask(code);
        instance.redeemTask.execute();
    }
}
