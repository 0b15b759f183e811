/*
 * As the sliding drawer's width changes, applies the given alpha to each menu text view whose id
 * the activity lists. A text is hidden when the alpha is exactly 0.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.ui.drawer.SlidingNavHandler;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class ViewAlphaListener implements SlidingNavHandler.WidthChangeListener {

    public final MSActivity activity;
    public final ViewGroup container;

    public ViewAlphaListener(MSActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onWidthChanged(float alpha) {
        for (int i = 0; i < MSActivity.getMenuTextIds(activity).length; i++) {
            View view = container.findViewById(MSActivity.getMenuTextIds(activity)[i]);
            int sdkInt = Build.VERSION.SDK_INT;
            view.setAlpha(alpha);
            // At alpha 0 each text becomes INVISIBLE and keeps its layout space. Any other value,
            // such as 0.4, makes it VISIBLE again.
            if (alpha == 0) {
                container.findViewById(MSActivity.getMenuTextIds(activity)[i]).setVisibility(View.INVISIBLE);
            } else {
                container.findViewById(MSActivity.getMenuTextIds(activity)[i]).setVisibility(View.VISIBLE);
            }
        }
    }
}
