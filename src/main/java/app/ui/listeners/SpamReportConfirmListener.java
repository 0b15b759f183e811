/*
 * Confirm callback for UpdateActivity that passes the stored URL to the execute method of a new
 * ApkDownloadTask, then dismisses the dialog.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.ApkDownloadTask;

public class SpamReportConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

  public final UpdateActivity activity;
  public final String url;

  public SpamReportConfirmListener(UpdateActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    // The task is started before the dismiss, so the download does not depend on the dialog
    // staying open.
    new ApkDownloadTask(activity).execute(new String[]{url});
    dialog.dismiss();
  }
}
