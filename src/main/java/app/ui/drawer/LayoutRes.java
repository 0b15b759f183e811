package app.ui.drawer;

import com.welrozo.mobilesecurity.R;

/**
 * Layout ids passed to setContentView, in the style of IdRes; each is the id the resource build
 * assigned to that name.
 */
public final class LayoutRes {

    public static final int activity_collapsible = R.layout.activity_collapsible;
}
