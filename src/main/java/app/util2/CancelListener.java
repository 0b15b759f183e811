/*
 * Cancels the given download task, interrupting its worker, whenever the dialog it listens to is
 * cancelled.
 */
package app.util2;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final ApkDownloadTask task;

    public CancelListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
