/*
 * Debounced click handler that closes the chooser passed in at construction; the debouncing base
 * class drops repeat taps that arrive before the previous click is handled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;
import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser$$ViewBinder;

public class ChooserCloseClick extends DebouncingOnClickListener {
  public final LastNumberInboxChooser chooser;

  public ChooserCloseClick(LastNumberInboxChooser$$ViewBinder targetBinder, LastNumberInboxChooser chooser) {
      this.chooser = chooser;
  }

  @Override
  public void doClick(View p0) {
      this.chooser.close();
  }
}
