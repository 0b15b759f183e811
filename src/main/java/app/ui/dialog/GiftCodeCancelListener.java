/*
 * Closes the gift code dialog on click; the dismiss also runs GiftCodeDismissListener, which
 * cancels any pending redeem task.
 */
package app.ui.dialog;

import android.view.View;

public class GiftCodeCancelListener implements View.OnClickListener {
  public final GiftCodeDialog codeDialog;

  public GiftCodeCancelListener(final GiftCodeDialog target) {
    super();
    codeDialog = target;
  }

  @Override
  public void onClick(View view) {
    codeDialog.dismiss();
  }
}
