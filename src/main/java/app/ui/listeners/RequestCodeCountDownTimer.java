/*
 * Countdown that locks the register activity's request-code button while it runs. Each tick
 * disables and greys the button and shows the remaining seconds; onFinish re-enables it with its
 * normal color and label. The caller chooses the duration and tick interval and must call start().
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RequestCodeCountDownTimer extends CountDownTimer {
    public final RegisterActivity activity;

    public RequestCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.btnRequestCode.setEnabled(true);
        this.activity.btnRequestCode.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
        this.activity.btnRequestCode.setText(this.activity.getString(R.string.register_request_code));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.btnRequestCode.setEnabled(false);
        this.activity.btnRequestCode.setTextColor(ContextCompat.getColor(this.activity, R.color.text_default_disable_inwhite));
        // Integer division truncates: 59,999 ms left shows 59 seconds, and 999 ms would show 0.
        this.activity.btnRequestCode.setText(this.activity.getString(R.string.register_request_code_with_count_down, millisUntilFinished / 1000));
    }
}
