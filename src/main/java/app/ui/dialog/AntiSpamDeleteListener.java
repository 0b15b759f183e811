/*
 * Routes a debounced click to the anti-spam dialog's delete action, keeping the dialog it was
 * built with so every click acts on that same instance.
 */
package app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog$$ViewBinder;

public class AntiSpamDeleteListener extends DebouncingOnClickListener {
  public final AntiSpamDialog dialog;

  public AntiSpamDeleteListener(AntiSpamDialog$$ViewBinder viewBinder, final AntiSpamDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    dialog.del();
  }
}
