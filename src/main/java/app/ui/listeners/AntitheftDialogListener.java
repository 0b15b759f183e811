/*
 * Confirm callback that opens the Huawei protected-apps screen through the fragment. It then shows
 * an instruction toast a little later, so the message appears over that screen.
 */
package app.ui.listeners;

import android.os.Handler;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.files.AppUtils;
import app.ui.dialog.ViscDialogBuilder;

public class AntitheftDialogListener implements ViscDialogBuilder.ViscDialogCallback {
  public final AntitheftFragment fragment;

  public AntitheftDialogListener(AntitheftFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    AntitheftFragment.launchHuaweiProtectActivity(fragment);
    // Show instruction after 500ms
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The toast uses the application instance as its context. The two strings still come from
        // the fragment, so the fragment must be attached when the delayed task runs.
        AppUtils.showToast(MSApplication.instance, fragment.getString(R.string.instruction), fragment.getString(R.string.antitheft_huawei_instruction_protected_app));
      }
    }, 500);
  }
}
