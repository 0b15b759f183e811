/*
 * Global-layout listener that hides the login screen's logo while the soft keyboard appears to be
 * open and shows the logo otherwise.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AntiTheftLoginActivity activity;

    public KeyboardLayoutListener(AntiTheftLoginActivity antiTheftLoginActivity) {
        this.activity = antiTheftLoginActivity;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.activity.root_view.getWindowVisibleDisplayFrame(rect);
        int rootHeight = this.activity.root_view.getRootView().getHeight();
        // The keyboard counts as open when the hidden strip below the visible frame is larger than
        // 15% of the root height. Example: a root of 2000 px with a visible bottom of 1200 gives
        // 800 > 300, so the logo hides.
        if (((double) (rootHeight - rect.bottom)) > ((double) rootHeight) * 0.15d) {
            this.activity.layout_logo.hide();
        } else {
            this.activity.layout_logo.show();
        }
    }
}
