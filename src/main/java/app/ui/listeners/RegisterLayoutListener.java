/*
 * Layout listener that hides the logo while the on-screen keyboard seems to be open, judging by
 * how much of the root view the visible window frame leaves uncovered.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class RegisterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final RegisterPresenter inputFragment;

  public RegisterLayoutListener(RegisterPresenter inputFragment){
    this.inputFragment=inputFragment;
  }

  @Override
  public void onGlobalLayout() {
    Rect r = new Rect();
    this.inputFragment.rootView.getWindowVisibleDisplayFrame(r);
    int heightDiff = this.inputFragment.rootView.getRootView().getHeight() - r.bottom;
    // A gap above 15% of the root height counts as the keyboard. With a 2000 px root and a frame
    // bottom of 1200, the 800 px gap is over the 300 px limit, so the logo is hidden; a 100 px gap
    // shows it.
    if (((double) heightDiff) > ((double) this.inputFragment.rootView.getRootView().getHeight()) * 0.15d) {
      this.inputFragment.logoLayout.setVisibility(View.GONE);
    } else {
      this.inputFragment.logoLayout.setVisibility(View.VISIBLE);
    }

  }
}
