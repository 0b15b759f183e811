/*
 * Editor action handler that moves the register activity to nextStep2 when the keyboard's Done
 * action fires.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterNextKeyListener implements TextView.OnEditorActionListener {

  public final RegisterActivity activity;

  public RegisterNextKeyListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    if(actionId == EditorInfo.IME_ACTION_DONE) {
      activity.nextStep2();
    }
    // Returning false leaves the action unconsumed, so the system's default Done handling, such as
    // hiding the keyboard, still runs.
    return false;
  }
}
