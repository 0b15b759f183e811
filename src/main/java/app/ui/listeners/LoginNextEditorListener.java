/*
 * Keyboard action handler for a login field. The Done action moves the activity to its second
 * step, and every other action id is ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginNextEditorListener implements TextView.OnEditorActionListener {
  public final LoginActivity activity;

  public LoginNextEditorListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      activity.nextStep2();
    }
    // Returning false leaves the action unconsumed, so the field's own Done handling also runs.
    return false;
  }
}
