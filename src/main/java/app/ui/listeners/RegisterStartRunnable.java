/*
 * Runnable that hides the keyboard and replaces the current activity with RegisterActivity. It
 * passes the presenter's phone number as the "db" extra and the step as the "qoq" extra.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

import app.files.AppUtils;

public class RegisterStartRunnable implements Runnable {

    public final RegisterPresenter presenter;
    public final int step;

    public RegisterStartRunnable(RegisterPresenter registerPresenter, int i) {
        this.presenter = registerPresenter;
        this.step = i;
    }

    @Override
    public void run() {
        AppUtils.hideKeyboard(this.presenter.activity, this.presenter.activity.getCurrentFocus());
        Intent intent = new Intent(this.presenter.activity, RegisterActivity.class);
        intent.putExtra("db", this.presenter.phoneNumber);
        intent.putExtra("qoq", this.step);
        this.presenter.activity.startActivity(intent);
        // Calling finish() after startActivity removes the current screen from the back stack, so
        // pressing Back does not return to it.
        this.presenter.activity.finish();
    }
}
