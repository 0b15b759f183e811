/*
 * Plain click listener that passes the tap, together with the presenter it holds, to
 * RegisterPresenter's static requestVerificationCode.
 */
package app.ui.listeners;

import android.view.View;

public class PresenterActionClickListener implements View.OnClickListener {

    public final RegisterPresenter presenter;

    public PresenterActionClickListener(RegisterPresenter presenter2) {
        this.presenter = presenter2;
    }

    public void onClick(View view) {
        RegisterPresenter.requestVerificationCode(this.presenter);
    }
}
