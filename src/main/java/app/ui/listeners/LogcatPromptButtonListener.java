/*
 * Makes one dialog button a two-step control. The first click stops log recording and relabels the
 * button OK; the next click is handled by DialogCloseClickListener, which closes the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.welrozo.mobilesecurity.util.logcat.LogReaderService;

public class LogcatPromptButtonListener implements View.OnClickListener {

  public final LogRecorderDialog outer;

  /**
   * Read by DialogCloseClickListener when it dismisses the dialog.
   */
  public final Dialog dialog;

  public LogcatPromptButtonListener(LogRecorderDialog owner, Dialog dialog) {
    this.outer = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Button button = (Button) v;
    LogReaderService.stopRecording(outer.context);
    button.setText("OK");
    // The listener is replaced, so a second click closes the dialog instead of stopping recording
    // again.
    button.setOnClickListener(new DialogCloseClickListener(this));
  }
}
