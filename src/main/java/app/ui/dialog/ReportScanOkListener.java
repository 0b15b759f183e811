/*
 * Confirms the scan report dialog on a debounced click: it runs the dialog's optional
 * clickListener, then dismisses the dialog whether or not a listener was set.
 */
package app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog;
import com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog$$ViewBinder;

public class ReportScanOkListener extends DebouncingOnClickListener {
  public final ReportScanDialog dialog;

  public ReportScanOkListener(ReportScanDialog$$ViewBinder viewBinder, final ReportScanDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    if (dialog.clickListener != null) {
      // The listener receives null as its view argument and must not rely on it.
      dialog.clickListener.onClick(null);
    }
    dialog.dismiss();
  }
}
