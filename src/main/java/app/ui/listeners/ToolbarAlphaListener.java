/*
 * Fades the toolbar icon, title and subtitle as the drawer width changes, using the passed ratio
 * directly as their alpha. Only the activity's views passed in are kept; the title and subtitle
 * are also hidden once the ratio reaches 0.
 */
package app.ui.listeners;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.drawer.SlidingNavHandler;

import com.welrozo.mobilesecurity.ui.MSActivity;

public class ToolbarAlphaListener implements SlidingNavHandler.WidthChangeListener {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ToolbarAlphaListener(MSActivity msActivity, ImageView iconView2, TextView titleView2, TextView subtitleView2) {
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
    }

    @Override
    public void onWidthChanged(float drawerWidthRatio) {
        // The ratio goes straight to alpha, so 0.5, for example, draws the views half transparent;
        // view alpha runs from 0 to 1.
        if (Build.VERSION.SDK_INT >= 9) {
            this.iconView.setAlpha(drawerWidthRatio);
        }
        if (Build.VERSION.SDK_INT >= 9) {
            this.titleView.setAlpha(drawerWidthRatio);
        }
        if (Build.VERSION.SDK_INT >= 9) {
            this.subtitleView.setAlpha(drawerWidthRatio);
        }
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. At exactly 0.0 the texts stay laid out but
        // hidden, so the toolbar keeps its size, while any other value, however small, shows them
        // again. The icon is only faded, never hidden.
        if (drawerWidthRatio == 0.0f) {
            this.titleView.setVisibility(4);
            this.subtitleView.setVisibility(4);
            return;
        }
        this.titleView.setVisibility(0);
        this.subtitleView.setVisibility(0);
    }
}
