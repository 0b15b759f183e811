package app.ui.drawer;

import android.view.View;

/**
 * The click listener for the shadow view. Used on tablet to close the navigation drawer.
 */
public class ShadowClickListener implements View.OnClickListener {

    public final CollapsibleActivity activity;

    public ShadowClickListener(CollapsibleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the shadow animates the navigation view back to its minimum width.
        CollapsibleActivity.getNavigationHandler(activity).animateClose();
    }
}
