/*
 * Closes the scan report dialog on a debounced click without calling the dialog's clickListener,
 * unlike ReportScanOkListener, which runs it before dismissing.
 */
package app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog;
import com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog$$ViewBinder;

public class ReportScanCancelListener extends DebouncingOnClickListener {
  public final ReportScanDialog dialog;

  public ReportScanCancelListener(ReportScanDialog$$ViewBinder viewBinder, final ReportScanDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    dialog.dismiss();
  }
}
