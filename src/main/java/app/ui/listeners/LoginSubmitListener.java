/*
 * Keyboard action handler for the login password field. The Done action submits the login, and
 * every other action id is ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginSubmitListener implements TextView.OnEditorActionListener {
  public final LoginActivity activity;

  public LoginSubmitListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      activity.login();
    }
    // False lets the editor's default Done handling run after login().
    return false;
  }
}
