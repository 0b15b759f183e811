/*
 * Runs the whitelist dialog's add-number action when the keyboard's Done action fires in the
 * number field.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;

public class NumberEditorActionListener implements TextView.OnEditorActionListener {
  public final InsertingWhiteListDialog dialog;

  public NumberEditorActionListener(final InsertingWhiteListDialog target) {
    super();
    dialog = target;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      dialog.addNumeber();
    }
    // Returning false leaves the action unconsumed, so the editor's default handling still runs
    // after the add.
    return false;
  }
}
