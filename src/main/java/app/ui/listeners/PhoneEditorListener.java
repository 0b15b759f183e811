/*
 * Editor action listener for the phone field that asks the register presenter to request a
 * verification code when the keyboard's Done action fires; every other action is ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class PhoneEditorListener implements TextView.OnEditorActionListener {

  public final RegisterPresenter inputFragment;
  public PhoneEditorListener(RegisterPresenter inputFragment){
  this.inputFragment=inputFragment;
  }

  @Override
  public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
    // Returning false still lets the default editor action run.
    if (p1 == EditorInfo.IME_ACTION_DONE){
      RegisterPresenter.requestVerificationCode(this.inputFragment);
    }
    return false;
  }
}
