/*
 * Holds one ProgressDialog and wraps it so that show and dismiss calls tolerate its current state.
 * createDialog must run first; until then showDialog and dismissDialog only log an error. The
 * dialog is indeterminate, cannot be cancelled by back or by an outside touch, and keeps the
 * screen on while shown.
 */
package app.contact.picker;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import app.log.VmsLog;

public class ProgressDialogHelper {
    public static final String TAG = "O";
    public ProgressDialog progressDialog;

    /**
     * Dismisses only a dialog that is showing; a hidden one is just logged, and the dialog object
     * is kept for reuse.
     */
    public void dismissDialog() {
        if (this.progressDialog != null) {
            if (!this.progressDialog.isShowing()) {
                VmsLog.logDebugWithTag(TAG, "Dimissed");
            } else {
                this.progressDialog.dismiss();
            }
        } else {
            VmsLog.errorFormattedWithTag(TAG, "NULL");
        }
    }

    public void createDialog(Context context) {
        // Any earlier dialog is dismissed and dropped, so only one exists at a time.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // FLAG_KEEP_SCREEN_ON
        this.progressDialog.getWindow().addFlags(128);
    }

    /**
     * Shows the dialog if it is hidden, then updates its message.
     */
    public void showDialog(String str) {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                VmsLog.logDebugWithTag(TAG, "Dang hien thi");
            } else {
                this.progressDialog.show();
            }
            // An empty or null text keeps the previous message, e.g. calling with "" leaves the
            // last percent text visible.
            if (!TextUtils.isEmpty(str)) {
                this.progressDialog.setMessage(str);
                return;
            }
            return;
        }
        VmsLog.errorFormattedWithTag(TAG, "NULL");
    }
}
