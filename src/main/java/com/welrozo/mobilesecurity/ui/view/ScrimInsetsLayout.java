/*
 * Draws a drawable over the window-inset margins of a frame layout, such as behind a translucent
 * status or navigation bar. The drawable comes from the view's first styled attribute at
 * construction, and the insets arrive through fitSystemWindows. Once both are present, draw paints
 * the drawable into four edge strips. Drawing stays switched off until insets are received, and
 * the drawable is hooked to the view only while it is attached to a window.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.support.v4.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ScanStyleables;

@SuppressWarnings("unused")
public class ScrimInsetsLayout extends FrameLayout {

    /**
     * Null when the attribute is not set; draw then paints nothing over the children.
     */
    public Drawable     scrimDrawable;
    /**
     * Copy of the last insets given to fitSystemWindows; null until the first call.
     */
    public Rect         insets;
    /**
     * Reused for each of the four strips so draw allocates no Rect per frame.
     */
    public Rect         scrimBounds     = new Rect();

    public ScrimInsetsLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ScrimInsetsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet, 0);
    }

    public ScrimInsetsLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {

        TypedArray attributes = context.obtainStyledAttributes(attributeSet,
                                                               ScanStyleables.ScrimInsetsView,
                                                               defStyle,
                                                               0);
        if (attributes == null) return;

        // Index 0 is the first attribute of the ScrimInsetsView set.
        scrimDrawable = attributes.getDrawable(0);

        attributes.recycle();

        // Skips drawing until fitSystemWindows supplies insets and switches it back on.
        setWillNotDraw(true);
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrimDrawable != null) {
            int layerCount = canvas.save();

            // Offsets by the scroll position so the strips stay at the visible edges instead of
            // moving with scrolled content.
            canvas.translate(getScrollX(), getScrollY());

            // Use insets to draw top scrim

            scrimBounds.set(0, 0, width, insets.top);

            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Use insets to draw bottom scrim

            scrimBounds.set(0, height - insets.bottom, width, height);

            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Use insets to draw left scrim

            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);

            // Left and right strips span only between the top and bottom insets so the corners are
            // not painted twice; with height 1920, top 63 and bottom 126 they run from y 63 to y
            // 1794.
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Use insets to draw right scrim

            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);

            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            canvas.restoreToCount(layerCount);
        }

    }

    @SuppressWarnings("deprecation") @Override public boolean fitSystemWindows(Rect insets) {

        // Kept as its own copy so later changes to the passed Rect do not alter the stored insets.
        this.insets = new Rect(insets);

        // Turns drawing on only when there is a drawable to paint.
        setWillNotDraw(scrimDrawable == null);

        ViewCompat.postInvalidateOnAnimation(this);

        // Returning true marks the insets as consumed, so they are not handed on to other views.
        return true;
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the drawable request redraws of this view, for example while it animates; the
        // callback is cleared again on detach.
        if (scrimDrawable != null) scrimDrawable.setCallback(this);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) scrimDrawable.setCallback(null);
    }

    public void setOnInsetsCallback(InsetsCallback insetsCallback) {

    }

    public interface InsetsCallback {
    }

}
