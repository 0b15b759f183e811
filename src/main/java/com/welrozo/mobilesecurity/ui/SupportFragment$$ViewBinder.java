/*
 * Binds SupportFragment's toolbar, layouts and text views from the inflated view and attaches
 * three click listeners, for the call action, the send action and the get-sample layout, each
 * built with this binder and the target. The description passed to findRequiredView names the
 * field or method it serves, for the error raised when the view is missing. unbind sets the bound
 * fields to null but leaves the listeners on the views.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listeners.SupportCallClickListener;
import app.ui.listeners.SupportEmailClickListener;
import app.ui.listeners.SupportSampleClickListener;

import com.welrozo.mobilesecurity.R;

/**
 * Generates by ButterKnife
 */
public class SupportFragment$$ViewBinder<T extends SupportFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.layoutCall = (View) finder.findRequiredView(source, R.id.layout_call, "field 'layoutCall'");
        View view;
        // One local variable is reused for the two fields that also need a click listener, since
        // the listener is set on the same view as the field.
        view = (View) finder.findRequiredView(source, R.id.layout_action_call, "field 'layoutActionCall' and method 'callSupport'");
        target.layoutActionCall = view;
        view.setOnClickListener(new SupportCallClickListener(this, target));
        target.tvEmailSupptor = finder.castView((View) finder.findRequiredView(source, R.id.tv_email_supporter, "field 'tvEmailSupptor'"), R.id.tv_email_supporter, "field 'tvEmailSupptor'");
        target.layoutEmail = (View) finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'");
        view = (View) finder.findRequiredView(source, R.id.layout_action_send, "field 'layoutActionSend' and method 'sendEmail'");
        target.layoutActionSend = view;
        view.setOnClickListener(new SupportEmailClickListener(this, target));
        target.tvPhoneSupptor = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_supporter, "field 'tvPhoneSupptor'"), R.id.tv_phone_supporter, "field 'tvPhoneSupptor'");
        ImageView supportLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_support_logo, "field 'supportLogo'"), R.id.img_support_logo, "field 'supportLogo'");
        target.tvTermAndCondition = finder.castView((View) finder.findRequiredView(source, R.id.tv_term_and_condition, "field 'tvTermAndCondition'"), R.id.tv_term_and_condition, "field 'tvTermAndCondition'");
        ((View) finder.findRequiredView(source, R.id.layout_get_sample, "method 'sendSample'")).setOnClickListener(new SupportSampleClickListener(this, target));
    }

    /**
     * Clears the same eight fields set in bind.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.layoutCall = null;
        target.layoutActionCall = null;
        target.tvEmailSupptor = null;
        target.layoutEmail = null;
        target.layoutActionSend = null;
        target.tvPhoneSupptor = null;
        target.tvTermAndCondition = null;
    }
}
