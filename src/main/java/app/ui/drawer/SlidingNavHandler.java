/*
 * Resizes a tablet navigation panel between a minimum and a maximum pixel width, taken from
 * dimension resources, by dragging, flinging, tapping and timed animations. onTouch follows a
 * drag, and the width follows the finger once the touch has been within the panel and has passed
 * the touch slop. On release, a fling whose projected end reaches a bound runs frame by frame in
 * ScrollRunnable; any other release goes to settleAfterFling, which animates the panel to one
 * side. Every width change passes through applyWidth, which clamps the width and updates the
 * listeners, the shadow and isOpen. Only one ValueAnimator writes the width at a time, because
 * each new one cancels the previous one.
 */
package app.ui.drawer;

import android.support.v4.view.ViewCompat;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

public class SlidingNavHandler implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = "h";

    /**
     * Time in ms for a full travel; animations scale it by the distance left, so closing from half
     * width takes 120 ms.
     */
    static final int DURATION = 240;
    public VelocityTracker velocityTracker;
    public ViewConfiguration viewConfig;
    /**
     * When false, onTouch ignores events, and closeIfPortrait and the opening path of onClick do
     * nothing.
     */
    public boolean isPortrait = true;
    /**
     * True while the navigation view is at its minimum width.
     */
    public boolean isOpen = true;

    /**
     * The last x.
     */
    public float lastX;

    /**
     * The total dx accumulated.
     */
    public float totalDx;

    /**
     * Whether the touch has been within the navigation view's width.
     */
    public boolean pastEdge;

    /**
     * Whether the accumulated movement exceeded the touch slop.
     */
    public boolean pastSlop;

    /**
     * The actual sliding.
     */
    public boolean isSliding;

    /**
     * Whether a fling was still running when the touch went down.
     */
    public boolean animationWasRunning;

    /**
     * The x of the last down event.
     */
    public float downX;

    public ScrollRunnable scrollRunnable;

    /**
     * The open or close animation currently writing the width, if any.
     */
    private ValueAnimator widthAnimator;

    /**
     * Receives 0 at minWidth and 1 at maxWidth on every applyWidth call, including every animation
     * frame.
     */
    public interface WidthChangeListener {
        void onWidthChanged(float widthFraction);
    }

    /**
     * Iterated in applyWidth, so adding a listener from inside onWidthChanged would throw
     * ConcurrentModificationException.
     */
    public ArrayList<WidthChangeListener> widthListeners = new ArrayList<WidthChangeListener>();

    public ViewGroup navView;
    public View shadowView;
    /**
     * Pixel bounds; getWidthFraction throws unless minWidth is less than maxWidth.
     */
    public int minWidth;
    public int maxWidth;

    /**
     * In portrait it returns true, so the view keeps getting MOVE and UP events; a plain tap is
     * then passed on through performClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isPortrait) {
            return false;
        }
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "onDown");
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                downX = event.getX();
                lastX = event.getX();
                totalDx = 0;
                pastEdge = false;
                pastSlop = false;
                isSliding = false;
                // Notes whether this touch stopped a fling, so that lifting the finger settles the
                // panel rather than counting as a click.
                animationWasRunning = scrollRunnable.stopScroll();
                // Stops a running open or close animation so the finger controls the width alone.
                cancelWidthAnimation();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "OnMove");
                velocityTracker.addMovement(event);

                float dx = event.getX() - lastX;
                // Adds the absolute step, so moving back and forth still counts; +5 then -5 gives
                // 10 with no net change.
                totalDx += Math.abs(dx);

                // Latched once the x, in the touched view's coordinates, is at or left of the
                // panel's current width.
                if (event.getX() <= navView.getLayoutParams().width) {
                    pastEdge = true;
                }

                if (totalDx > viewConfig.getScaledTouchSlop()) {
                    pastSlop = true;
                }

                if (pastEdge && pastSlop) {
                    isSliding = true;
                }

                if (isSliding) {
                    // The width moves by the step since the last event; applyWidth clamps it to
                    // the bounds.
                    applyWidth(navView.getLayoutParams().width + dx);
                    Log.i(TAG, "OnMove isSliding");
                }

                lastX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "OnUP/CANCEL");

                if (isSliding) {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);

                    ScrollRunnable action = scrollRunnable;
                    float xVel = velocityTracker.getXVelocity();
                    action.stopScroll();

                    // Projects an unbounded fling from the current width. Example with bounds 100
                    // and 400 and width 250: a final x of 500 posts ScrollRunnable, while a final
                    // x of 300 cancels the fling and calls settleAfterFling.
                    action.scroller.fling(getNavView(SlidingNavHandler.this).getLayoutParams().width, 0, (int) xVel, 0,
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    int finalX = action.scroller.getFinalX();

                    boolean flingPosted = false;
                    if (finalX >= getMaxWidth(SlidingNavHandler.this) || finalX <= getMinWidth(SlidingNavHandler.this)) {
                        ViewCompat.postOnAnimation(action.host, action);
                        flingPosted = true;
                    } else {
                        action.stopScroll();
                    }

                    if (!flingPosted) {
                        settleAfterFling(velocityTracker.getXVelocity());
                        Log.i(TAG, "OnUP/CANCEL cuộn nốt.");
                    }
                } else if (!pastSlop) {
                    if (!animationWasRunning) {
                        Log.i(TAG, "OnUP/CANCEL performClick");
                        v.performClick();
                    } else {
                        // This tap only stopped a fling, so the panel settles toward the nearer
                        // side instead of getting a click.
                        settleAfterFling(0);
                        Log.i(TAG, "OnUP/CANCEL g_isUnfinished");
                    }

                }

                // Each gesture gets a new tracker on DOWN, and it is released here.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }

        return handled;
    }

    /**
     * Below 100 px/s the position decides: a fraction of 0.3 closes and 0.5 or more opens. Faster
     * rightward motion opens, and faster leftward motion closes.
     */
    public final void settleAfterFling(float xVel) {

        if (Math.abs(xVel) < 100) {
            float fraction = getWidthFraction();
            if (fraction < .5) {
                animateClose();
            } else {
                animateOpen();
            }
            return;
        }

        if (xVel > 0) {
            animateOpen();
            return;
        }

        if (xVel < 0) {
            animateClose();
            return;
        }
    }

    public void closeIfPortrait() {
        if (isPortrait) {
            animateClose();
        }
    }

    /**
     * Animates from the current width to minWidth over a time proportional to the current
     * fraction, so it takes 240 ms from maxWidth and 0 ms when already at the minimum.
     */
    public void animateClose() {
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        ValueAnimator va = new ValueAnimator();
        va.setInterpolator(new DecelerateInterpolator());
        va.setFloatValues(navView.getLayoutParams().width, minWidth);
        va.setDuration((long) (DURATION * getWidthFraction()));
        va.addUpdateListener(new CloseUpdateListener(this));
        va.addListener(new CloseAnimatorListener(this));
        // Cancels the previous animator before this one starts, so no two animators write the
        // width.
        cancelWidthAnimation();
        widthAnimator = va;
        va.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateOpen() {
        ValueAnimator va = new ValueAnimator();
        va.setInterpolator(new DecelerateInterpolator());
        va.setFloatValues(navView.getLayoutParams().width, maxWidth);
        // The remaining distance to maxWidth sets the time; at fraction 0.25 it takes 180 ms.
        va.setDuration((long) (DURATION * (1 - getWidthFraction())));
        va.addUpdateListener(new OpenUpdateListener(this));
        va.addListener(new OpenAnimatorListener(this));
        cancelWidthAnimation();
        widthAnimator = va;
        va.start();
    }

    /**
     * ValueAnimator.cancel calls onAnimationEnd on its listeners. The listeners are removed first
     * so that a cancelled animator cannot set the width to a bound while a drag or a newer
     * animation is running.
     */
    private void cancelWidthAnimation() {
        if (widthAnimator != null) {
            widthAnimator.removeAllListeners();
            widthAnimator.removeAllUpdateListeners();
            widthAnimator.cancel();
            widthAnimator = null;
        }
    }

    /**
     * At minWidth in portrait, a click opens the panel. Otherwise it closes only when the last
     * down x lay beyond maxWidth; with maxWidth 400, a down at x 500 closes it.
     */
    @Override
    public void onClick(View v) {
        if (isOpen && isPortrait) {
            animateOpen();
            return;
        }

        if (downX > maxWidth) {
            closeIfPortrait();
        }
    }

    /**
     * A simple helper to apply the width of the view.
     *
     * @param newWidth the width.
     */
    public final void applyWidth(float newWidth) {
        float bounded = Math.max(newWidth, minWidth);
        // The width is clamped and then truncated to int, so 250.7 becomes 250.
        bounded = Math.min(bounded, maxWidth);
        navView.getLayoutParams().width = (int) bounded;
        navView.requestLayout();

        for (WidthChangeListener listener : widthListeners) {
            listener.onWidthChanged(getWidthFraction());
        }

        int apiVersion = android.os.Build.VERSION.SDK_INT;
        // The shadow fades in step with the panel: alpha 0 at minWidth and 1 at maxWidth.
        shadowView.setAlpha(getWidthFraction());

        // Only the exact minimum hides the shadow and sets isOpen; the end listener of the close
        // animation makes sure the width reaches it.
        if (bounded == minWidth) {
            shadowView.setVisibility(View.GONE);
            isOpen = true;
        } else {
            isOpen = false;
            if (shadowView.getVisibility() != View.VISIBLE) {
                shadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Example with min 100, max 400 and width 250: (250-100)/300 = 0.5. It throws if the layout
     * width is outside the bounds, for example -1 or -2 for the match or wrap values, so the panel
     * needs a pixel width in range before touches or animations.
     */
    public final float getWidthFraction() {

        int valueFrom = minWidth;
        int valueTo = maxWidth;
        int value = navView.getLayoutParams().width;

        if (value < valueFrom || value > valueTo) {
            throw new IllegalArgumentException("value must be between valueFrom and valueTo.");
        }
        if (valueFrom >= valueTo) {
            throw new IllegalArgumentException("valueFrom must be less than valueTo.");
        }

        return (float) (value - valueFrom) / (valueTo - valueFrom);
    }

    /**
     * Reads the bounds and the touch slop and creates the scroller for navView. It does not set
     * the panel's width.
     */
    public SlidingNavHandler(ViewGroup navView, View shadowView) {
        viewConfig = ViewConfiguration.get(navView.getContext());
        this.navView = navView;
        this.shadowView = shadowView;
        minWidth = navView.getContext().getResources().getDimensionPixelSize(DimenRes.nav_width);
        maxWidth = navView.getContext().getResources().getDimensionPixelSize(DimenRes.nav_width_max);
        scrollRunnable = new ScrollRunnable(this.navView);
    }

    public static int getMinWidth(SlidingNavHandler navHandler) {
        return navHandler.minWidth;
    }

    /**
     * Static entry point used by the animator listeners and by ScrollRunnable.
     */
    public static void setNavWidth(SlidingNavHandler navHandler, float width) {
        navHandler.applyWidth(width);
    }

    public static int getMaxWidth(SlidingNavHandler navHandler) {
        return navHandler.maxWidth;
    }

    public static ViewGroup getNavView(SlidingNavHandler navHandler) {
        return navHandler.navView;
    }
    /**
     * Moves the fling forward by one frame on each run and applies the scroller's x as the width.
     * It reposts itself on the next animation frame until the scroller finishes or the width
     * reaches a bound.
     */
    class ScrollRunnable implements Runnable {

        public View host;

        public Scroller scroller;

        public ScrollRunnable(View host) {
            this.host = host;
            int apiVersion = android.os.Build.VERSION.SDK_INT;
            scroller = new Scroller(host.getContext(), new DecelerateInterpolator(), false);
        }

        /**
         * Removes any pending post and ends the scroller, and returns whether a fling was still in
         * progress.
         */
        public boolean stopScroll() {
            host.removeCallbacks(this);
            boolean wasRunning = !scroller.isFinished();
            scroller.forceFinished(true);
            return wasRunning;
        }

        @Override
        public void run() {

            boolean hasNext = scroller.computeScrollOffset();
            int currX = scroller.getCurrX();

            setNavWidth(SlidingNavHandler.this, currX);

            // The fling has no bounds, so it is stopped here when it reaches one. With max 400 and
            // a projected end of 500, it stops at the first frame with x of 400 or more, and
            // applyWidth has already clamped that width to 400.
            if (currX >= getMaxWidth(SlidingNavHandler.this) || currX <= getMinWidth(SlidingNavHandler.this)) {
                stopScroll();
            } else if (hasNext) {
                ViewCompat.postOnAnimation(host, this);
            }

        }
    }
}
