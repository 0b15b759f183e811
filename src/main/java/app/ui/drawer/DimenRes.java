package app.ui.drawer;

import com.welrozo.mobilesecurity.R;

/**
 * Dimension ids read by SlidingNavHandler: the collapsed and the expanded width of the tablet
 * navigation.
 */
public final class DimenRes {

    public static final int nav_width = R.dimen.nav_width;

    public static final int nav_width_max = R.dimen.nav_width_max;
}
