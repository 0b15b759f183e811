/*
 * Runnable that shows the held text as a long message on the presenter's activity and then hides
 * the progress indicator.
 */
package app.ui.listeners;

import app.util2.AppUtils;


public class SendMessageRunnable implements Runnable {

    public final RegisterPresenter presenter;

    public final String phone;

    public SendMessageRunnable(RegisterPresenter registerPresenter, String str) {
        this.presenter = registerPresenter;
        this.phone = str;
    }

    public void run() {
        AppUtils.showLongMessage(this.presenter.activity, this.phone);
        this.presenter.hideProgress();
    }
}
