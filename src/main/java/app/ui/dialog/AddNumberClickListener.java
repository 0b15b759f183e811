/*
 * Forwards a debounced click on a bound view to the whitelist insert dialog's add-number action;
 * the debouncing base class ignores rapid repeat taps before doClick runs.
 */
package app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;
import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog$$ViewBinder;

public class AddNumberClickListener extends DebouncingOnClickListener {
  public final InsertingWhiteListDialog dialog;

  public AddNumberClickListener(InsertingWhiteListDialog$$ViewBinder viewBinder, final InsertingWhiteListDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    dialog.addNumeber();
  }
}
