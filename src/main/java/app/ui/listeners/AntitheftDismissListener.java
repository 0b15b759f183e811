/*
 * Dismiss listener that runs the fragment's Huawei protected-app check each time the dialog it is
 * attached to closes, whether by a button or by cancelling.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.welrozo.mobilesecurity.ui.AntitheftFragment;

public class AntitheftDismissListener implements DialogInterface.OnDismissListener {
  public final AntitheftFragment fragment;

  public AntitheftDismissListener(final AntitheftFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    AntitheftFragment.runHuaweiProtectedCheck(fragment);
  }
}
