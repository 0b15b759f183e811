/*
 * Keyboard action handler for a login field. The Done action starts registration on the activity,
 * and every other action id is ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginRegisterEditorListener implements TextView.OnEditorActionListener {
  public final LoginActivity activity;

  public LoginRegisterEditorListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      activity.register();
    }
    // False leaves the action unconsumed, so the default Done handling still follows.
    return false;
  }
}
