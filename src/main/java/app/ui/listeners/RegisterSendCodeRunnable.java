/*
 * When posted and run, shows the given phone text as a long message and then hides the
 * registration progress indicator.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import app.util2.AppUtils;

public class RegisterSendCodeRunnable implements Runnable {

    public final RegisterActivity activity;
    public final String phone;

    public RegisterSendCodeRunnable(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        AppUtils.showLongMessage(activity, phone);
        RegisterActivity.hideProgressFor(activity);
    }
}
