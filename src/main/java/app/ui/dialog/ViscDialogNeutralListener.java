/*
 * Runs the builder's neutral callback, if any, before dismissing the dialog, so the callback still
 * sees the dialog open and any null callback just closes it.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ViscDialogNeutralListener implements View.OnClickListener {
  public final ViscDialog dialog;
  public final ViscDialogBuilder builder;

  public ViscDialogNeutralListener(final ViscDialog target, final ViscDialogBuilder builder) {
    this.dialog = target;
    this.builder = builder;
  }

  @Override
  public void onClick(View view) {
    if (builder.neutralListener != null)
      builder.neutralListener.onConfirm(dialog);
    dialog.dismiss();
  }
}
