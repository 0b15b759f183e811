/*
 * Base activity that puts a subclass's content view inside a navigation container and picks one of
 * two modes from the is_table flag. On a phone the orientation is locked and a DrawerLayout is
 * used. On a tablet a SlidingNavHandler resizes the container and its shadow, and it receives the
 * touches and clicks of the container and the content. onCreate runs setupNavigation and then adds
 * the optional toolbar fragment. drawerLayout is set only on phones and navigationHandler only on
 * tablets, so each stays null in the other mode.
 */
package app.ui.drawer;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.files.AppUtils;

public abstract class CollapsibleActivity extends AppCompatActivity {

    public DrawerLayout drawerLayout;

    public SlidingNavHandler navigationHandler;

    public ViewGroup navContainer;

    /**
     * May return null, in which case onCreate adds no toolbar fragment.
     */
    public abstract Fragment getToolbar();

    /**
     * Called once, from setupNavigation. The returned view is added to navContainer, so it must
     * not already have a parent, or addView throws.
     */
    public abstract ViewGroup getContentView();

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * The listener is added only on a tablet in portrait; otherwise it is dropped, not kept for
     * later. The tablet check also keeps the null handler of phone mode from being touched. It
     * must be called after onCreate, because the handler is created there.
     */
    public void addWidthListener(SlidingNavHandler.WidthChangeListener listener) {
        if (getResources().getBoolean(BoolRes.is_table)) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                navigationHandler.widthListeners.add(listener);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_collapsible);

        // Runs before the toolbar fragment is added, so the navigation views exist first.
        setupNavigation();

        Fragment toolbar = getToolbar();
        if (toolbar != null) {
            AppUtils.replaceFragment(this, toolbar, false, false);
        }
    }

    public void setupNavigation() {

        initPhoneViews();
        initTabletViews();

        ViewGroup content = getContentView();
        // On a phone navigationHandler is null, so these calls clear the listeners. On a tablet,
        // taps and drags on the content reach the handler.
        content.setOnClickListener(navigationHandler);
        content.setOnTouchListener(navigationHandler);
        navContainer.addView(content);

        if (getResources().getBoolean(BoolRes.is_table)) {
            // A tablet in portrait starts by animating the panel to its minimum width.
            navigationHandler.closeIfPortrait();
        }
    }

    public void initPhoneViews() {
        if (!getResources().getBoolean(BoolRes.is_table)) {
            lockOrientation();
            navContainer = (ViewGroup) findViewById(IdRes.layout_navigation_phone);
            drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        }
    }

    public void initTabletViews() {
        if (getResources().getBoolean(BoolRes.is_table)) {
            navContainer = (ViewGroup) findViewById(IdRes.layout_navigation_tablet);
            View shadowView = findViewById(IdRes.layout_shadow);
            navigationHandler = new SlidingNavHandler(navContainer, shadowView);
            int orientation = getResources().getConfiguration().orientation;
            // The orientation is read only here; nothing shown updates the handler's flag later.
            navigationHandler.isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
            navContainer.setOnTouchListener(navigationHandler);
            navContainer.setOnClickListener(navigationHandler);
            shadowView.setOnClickListener(new ShadowClickListener(this));

        }
    }

    /**
     * On a tablet in portrait this animates the panel to its minimum width. On a phone it posts
     * DelayedOpenRunnable 50 ms later, and that runnable calls closeDrawer at the start edge.
     */
    public void openDrawer() {
        if (getResources().getBoolean(BoolRes.is_table)) {
            navigationHandler.closeIfPortrait();
        } else {
            new Handler().postDelayed(new DelayedOpenRunnable(this), 50);
        }
    }

    /**
     * Fixes the requested orientation to the current rotation; for example ROTATION_90 requests
     * landscape. Any other rotation value makes no request.
     */
    public void lockOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Static accessor used by ShadowClickListener to reach the tablet handler.
     */
    public static SlidingNavHandler getNavigationHandler(CollapsibleActivity activity) {
        return activity.navigationHandler;
    }
}
