/*
 * Runs the builder's negative callback on click when one is set; unlike the positive and neutral
 * listeners it never dismisses the dialog, leaving that to the callback.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ViscDialogExtraListener implements View.OnClickListener {
  public final ViscDialog dialog;
  public final ViscDialogBuilder builder;

  public ViscDialogExtraListener(final ViscDialog target, final ViscDialogBuilder builder) {
    this.dialog = target;
    this.builder = builder;
  }

  @Override
  public void onClick(View view) {
    if (builder.negativeListener != null) {
      builder.negativeListener.onConfirm(dialog);
    }
  }
}
