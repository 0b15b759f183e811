/*
 * A LinearLayout that slides into view when shown and slides out when hidden. Both animations are
 * loaded from resources when it is built. show and hide first check the current visibility, so a
 * repeated call does nothing. Otherwise they hand off to showAnimated or hideAnimated, which start
 * the animation and change visibility at once rather than waiting for it to finish.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.welrozo.mobilesecurity.R;

public class AnimationLinearLayout extends LinearLayout {

    public Context context;
    public Animation showAnimation;
    public Animation hideAnimation;

    public AnimationLinearLayout(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    @TargetApi(11)
    public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAnimations();
    }

    public void hide() {
        // Only VISIBLE counts as shown, so an INVISIBLE layout is treated like a GONE one and hide
        // returns without animating.
        if (!isVisibleNow()) {
            return;
        }
        hideAnimated(true);
    }

    public void hideAnimated(boolean animated) {
        if (animated)
            startAnimation(hideAnimation);

        // Visibility is set straight after the animation starts. With animated false the layout
        // simply disappears.
        setVisibility(View.GONE);
    }

    /**
     * Each constructor calls this after assigning context, so both animations exist before show or
     * hide can run.
     */
    public final void initAnimations() {

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.ms_slide_from_top_to_bottom);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.ms_slide_from_bottom_to_top);
    }

    public void showAnimated(boolean animated) {
        if (animated)
            startAnimation(showAnimation);
        setVisibility(View.VISIBLE);
    }

    public boolean isVisibleNow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (isVisibleNow()) {
            return;
        }
        showAnimated(true);
    }
}
