/*
 * Keyboard action handler for the anti-theft login screen. Pressing Done moves the activity on
 * with nextStep2.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftEditorActionListener implements TextView.OnEditorActionListener {
  public final AntiTheftLoginActivity activity;

  public AntiTheftEditorActionListener(AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.nextStep2();
    }
    // Returning false marks the action as not consumed, so the editor's own Done handling still
    // runs after nextStep2.
    return false;
  }
}
