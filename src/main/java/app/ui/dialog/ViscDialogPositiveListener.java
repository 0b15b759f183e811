/*
 * Passes the dialog to the builder's positive callback when one is set, then always dismisses it;
 * with a null callback, as GiftCodeDialog's OK button uses, the click only closes the dialog.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ViscDialogPositiveListener implements View.OnClickListener {
  public final ViscDialog dialog;
  public final ViscDialogBuilder builder;

  public ViscDialogPositiveListener(final ViscDialog target, final ViscDialogBuilder builder) {
    this.dialog = target;
    this.builder = builder;
  }

  @Override
  public void onClick(View view) {
    if (builder.positiveListener != null) {
      builder.positiveListener.onConfirm(dialog);
    }
    dialog.dismiss();
  }
}
