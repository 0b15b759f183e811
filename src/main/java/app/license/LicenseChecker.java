/*
 * Works out from stored preferences whether the license is active. When the license has expired,
 * it blocks access with a dialog offering license details, registration by SMS, or exit. Editions
 * without FUNC_LICENSE always pass. Whichever public method runs first computes the status and
 * caches it in the instance, so one checker keeps its first answer.
 */
package app.license;

import android.content.Context;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.Calendar;

public class LicenseChecker implements LicenseCheck {
    /**
     * Null until the first isActive or checkAccess call, and only ACTIVE or EXPIRE once set.
     */
    public LicenseStatus status;
    public enum LicenseStatus {
        ACTIVE, EXPIRE
    }

    @Override
    public boolean checkAccess(Context context) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_LICENSE)) {
            return true;
        }

        if (status == null) {
            status = computeStatus(context);
        }

        // Returns false after showing the dialog. Otherwise the status is ACTIVE, so isActive
        // returns true.
        if (status == LicenseStatus.EXPIRE) {
            ViscDialogBuilder builder = new ViscDialogBuilder(context);
            builder.title = context.getString(R.string.license_expired_dialog_title);
            builder.setMessage(R.string.license_dialog_content_expire);
            builder.autoDismiss = true;
            builder.negativeText = context.getString(R.string.license_btn_license_detail);
            builder.negativeListener = new RegisterDialogListener(this, context);
            builder.setPositiveButton(R.string.register, new ContactSupportListener(this, context));
            builder.setNeutralButton(R.string.exit, null);

            ViscDialog.create(builder).show();

            return false;
        } else {
            return isActive(context);
        }
    }

    @Override
    public boolean isActive(Context context) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_LICENSE)) {
            return true;
        }
        if (status == null) {
            status = computeStatus(context);
        }
        return status == LicenseStatus.ACTIVE;
    }

    public LicenseStatus computeStatus(Context context) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_LICENSE)) {
            return LicenseStatus.ACTIVE;
        }

        // A stored "fh" value of 2 marks the license active without any date check. The default is
        // 1.
        Integer hasMarketLicense = (Integer) app.util2.PrefsStore.getValueWithContext("fh", 1, context);
        if (hasMarketLicense == 2) {
            return LicenseStatus.ACTIVE;
        }

        long prevDatePref = (long) app.util2.PrefsStore.getValueWithContext("dd", 0L, context);
        Calendar prevDate = Calendar.getInstance();
        prevDate.setTimeInMillis(prevDatePref);

        // The "fb" value is in seconds and "dd" is in milliseconds, which is why "fb" is
        // multiplied by 1000.
        long expirationDatePref = (long) app.util2.PrefsStore.getValueWithContext("fb", 0L, context);
        Calendar expirationDate = Calendar.getInstance();
        expirationDate.setTimeInMillis(expirationDatePref * 1000L);

        // If the clock now reads earlier than the time stored under "dd", expiry is judged against
        // that stored time and "dd" is left unchanged, so turning the clock back does not extend
        // the license. For example, with dd = 5,000,000 ms, now = 4,000,000 ms and fb = 6,000 s,
        // the expiry of 6,000,000 ms is after 5,000,000, so the result is ACTIVE.
        if (Calendar.getInstance().before(prevDate)) {
            if (expirationDate.after(prevDate)) {
                return LicenseStatus.ACTIVE;
            }
        } else {
            // Otherwise the current time is recorded first. With now = 7,000,000 ms and fb = 6,000
            // s, dd becomes 7,000,000 and the result is EXPIRE.
            app.util2.PrefsStore.storeValueWithContext("dd", Calendar.getInstance().getTimeInMillis(), context);
            if (expirationDate.after(Calendar.getInstance())) {
                return LicenseStatus.ACTIVE;
            }
        }

        return LicenseStatus.EXPIRE;
    }
}
