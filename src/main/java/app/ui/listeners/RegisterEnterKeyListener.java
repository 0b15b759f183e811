/*
 * Editor action handler that calls the register activity's login when the keyboard's Done action
 * fires.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterEnterKeyListener implements TextView.OnEditorActionListener {

  public final RegisterActivity activity;

  public RegisterEnterKeyListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    if(actionId == EditorInfo.IME_ACTION_DONE) {
      activity.login();
    }
    // Returning false leaves the action unconsumed, so the default Done handling, such as closing
    // the keyboard, still runs.
    return false;
  }
}
