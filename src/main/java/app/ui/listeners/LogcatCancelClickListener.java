/*
 * Click handler that starts log recording through LogReaderService with the owning
 * LogRecorderDialog's context, then dismisses the given dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.util.logcat.LogReaderService;

public class LogcatCancelClickListener implements View.OnClickListener {

  /**
   * Provides only the context passed to LogReaderService.
   */
  public final LogRecorderDialog outer;
  public final Dialog dialog;

  public LogcatCancelClickListener(LogRecorderDialog owner, Dialog dialog) {
    this.outer = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    LogReaderService.startRecording(outer.context);
    dialog.dismiss();
  }
}
