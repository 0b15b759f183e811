/*
 * Closes the anti-spam dialog when the bound view is clicked; the debouncing base class stops a
 * burst of taps from calling dismiss several times in quick succession.
 */
package app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog$$ViewBinder;

public class AntiSpamDismissListener extends DebouncingOnClickListener {
  public final AntiSpamDialog dialog;

  @Override
  public void doClick(View v) {
    dialog.dismiss();
  }

  public AntiSpamDismissListener(AntiSpamDialog$$ViewBinder viewBinder, final AntiSpamDialog target) {
    super();
    dialog = target;
  }
}
