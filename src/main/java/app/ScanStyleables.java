package app;

import com.welrozo.mobilesecurity.R;

/**
 * Styleable attribute arrays read by the custom views, in the style of app/ui/drawer/IdRes.
 */
public final class ScanStyleables {

    public static final int[] ScrimInsetsView = R.styleable.ScrimInsetsView;
}
