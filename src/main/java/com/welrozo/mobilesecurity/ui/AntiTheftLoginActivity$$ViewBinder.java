/*
 * Binds the login screen's views from the layout into the public fields of an
 * AntiTheftLoginActivity, attaches click listeners to its buttons, and clears those fields again
 * on unbind. bind looks up each id through the Finder with findRequiredView and casts the result
 * where the field has a narrower type than View. For buttons that have both a field and a
 * listener, one lookup feeds both the field and setOnClickListener. unbind nulls exactly the
 * fields that bind set; the two views looked up only for their listeners have no field and are not
 * touched there.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.ui.listeners.LoginButtonClick;
import app.ui.listeners.NextStep2Click;
import app.ui.listeners.RequestCodeClick;
import app.ui.listeners.RegisterClick;
import app.ui.listeners.ForgotPasswordClick;
import app.ui.listeners.AntiTheftBackClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.AnimationLinearLayout;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

/**
 * Generic over T, so the same binder serves AntiTheftLoginActivity or any subclass of it,
 * assigning the target's fields directly from outside the class.
 */
public class AntiTheftLoginActivity$$ViewBinder<T extends AntiTheftLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The description string goes to the Finder so that a missing view, or one of the wrong
        // type for the cast, can be reported by field name. findRequiredView does not return a
        // missing view; the Finder fails instead.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.layoutLogin = (View) finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
        target.edtLoginPassword = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
        // One lookup serves both the btnStep1 field and its click listener. The local view is then
        // reused below for each later button that needs both.
        View view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnStep1' and method 'login'");
        target.btnStep1 = (Button) finder.castView(view, R.id.btn_login, "field 'btnStep1'");
        // Each listener object is built with both this binder and the target activity.
        view.setOnClickListener(new LoginButtonClick(this, target));
        target.layoutInputCode = (View) finder.findRequiredView(source, R.id.layout_register_input_code, "field 'layoutInputCode'");
        target.edtCode = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_next_step2, "field 'btnStep2' and method 'nextStep2'");
        target.btnStep2 = (Button) finder.castView(view, R.id.btn_next_step2, "field 'btnStep2'");
        view.setOnClickListener(new NextStep2Click(this, target));
        view = (View) finder.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode' and method 'requestCode'");
        target.btnRequestCode = (Button) finder.castView(view, R.id.btn_request_code, "field 'btnRequestCode'");
        view.setOnClickListener(new RequestCodeClick(this, target));
        target.root_view = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
        target.layout_logo = (AnimationLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_logo, "field 'layout_logo'"), R.id.layout_logo, "field 'layout_logo'");
        target.layoutCreatePassword = (View) finder.findRequiredView(source, R.id.layout_register_input_password, "field 'layoutCreatePassword'");
        target.edtPassword1 = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword1'"), R.id.edt_password, "field 'edtPassword1'");
        target.edtPassword2 = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_password2, "field 'edtPassword2'"), R.id.edt_password2, "field 'edtPassword2'");
        view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btnStep3' and method 'register'");
        target.btnStep3 = (Button) finder.castView(view, R.id.btn_finish, "field 'btnStep3'");
        view.setOnClickListener(new RegisterClick(this, target));
        ((View) finder.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'")).setOnClickListener(new ForgotPasswordClick(this, target));
        ((View) finder.findRequiredView(source, R.id.btn_back, "method 'back'")).setOnClickListener(new AntiTheftBackClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to the bound views. Listeners set in bind stay attached
        // to the views themselves.
        target.toolbar = null;
        target.layoutLogin = null;
        target.edtLoginPassword = null;
        target.btnStep1 = null;
        target.layoutInputCode = null;
        target.edtCode = null;
        target.btnStep2 = null;
        target.btnRequestCode = null;
        target.root_view = null;
        target.layout_logo = null;
        target.layoutCreatePassword = null;
        target.edtPassword1 = null;
        target.edtPassword2 = null;
        target.btnStep3 = null;
    }
}
