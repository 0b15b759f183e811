/*
 * Background thread that posts the scan-status notification through NotificationBuilder.show. It
 * chooses the text and the ongoing state from the issue count, the "aj" setting and the detailed
 * flag.
 */
package app.notify;

import android.content.Context;

import app.context.LocaleHelper;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public final class ScanNotifyThread extends Thread {
  public final boolean detailed;

  public ScanNotifyThread(boolean detailed) {
    super();
    this.detailed = detailed;
  }

  @Override
  public void run() {
    Context context = LocaleHelper.wrapDefaultLocale();
    NotificationBuilder mBuilder = new NotificationBuilder(context);
    boolean ongoing = true;
    boolean enabled = (Boolean) PrefsStore.getValue("aj", true);
    int issueCount = ScanVirusFragment.countValidIssues(context);
    // When there are no issues and "aj" is on (the default is true), an ongoing scan_first prompt
    // is shown, whatever the value of detailed.
    if (issueCount == 0 && enabled) {
      String txtMsg = context.getString(R.string.scan_first);
      mBuilder.builder.setContentText(txtMsg);
      mBuilder.setOngoing(true);
      mBuilder.show();
      return;
    }
    String txtMsg;
    // With detailed set, the detection text with the count is shown and the notification stays
    // ongoing, even with zero issues when "aj" is off.
    if (detailed) {
      txtMsg = context.getString(R.string.scanning_normal_detect_with_number_problem, issueCount);
      mBuilder.builder.setContentText(txtMsg);
    } else {
      txtMsg = issueCount == 0
        ? context.getString(R.string.scan_safe)
        : context.getString(R.string.scan_finish_with_number_problem, issueCount);
      mBuilder.builder.setContentText(txtMsg);
      // Only the safe result is non-ongoing, so show() also stops the scan service's foreground
      // state. For example, 3 issues gives the finished text with 3, and the notification stays
      // ongoing.
      if (issueCount == 0) {
        ongoing = false;
      }
    }
    mBuilder.setOngoing(ongoing);
    mBuilder.show();
  }
}
