/*
 * Connects a LoginActivity to the views of its inflated layout. bind looks up each id through the
 * ButterKnife finder, casts it to the field's type, stores it on the target, and attaches click
 * handlers that call the activity's login, code, registration, forgot-password and back methods.
 * unbind clears the same twelve fields that bind sets. bind has to run after the layout is set and
 * before the activity reads any of these fields, because a missing id makes findRequiredView throw
 * with the field name in its message.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.AnimationLinearLayout;

/**
 * The bound T extends LoginActivity, so the same binder also accepts subclasses of the activity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in. The last string argument of each lookup is
     * used only in the error text. One view variable is reused for every lookup, so each click
     * listener has to be attached right after its own lookup and before view is reassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
        // layoutLogin, layoutInputCode and layoutCreatePassword are plain View fields, so they are
        // stored without castView.
        target.layoutLogin = view;
        view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
        target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnStep1' and method 'login'");
        target.btnStep1 = finder.castView(view, R.id.btn_login, "field 'btnStep1'");
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, which makes it
        // less likely that a fast double tap starts two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_register_input_code, "field 'layoutInputCode'");
        target.layoutInputCode = view;
        view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
        target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
        view = finder.findRequiredView(source, R.id.btn_next_step2, "field 'btnStep2' and method 'nextStep2'");
        target.btnStep2 = finder.castView(view, R.id.btn_next_step2, "field 'btnStep2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.nextStep2();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode' and method 'requestCode'");
        target.btnRequestCode = finder.castView(view, R.id.btn_request_code, "field 'btnRequestCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.requestCode();
            }
        });
        // these views are only checked, the activity keeps no field for them
        view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        RelativeLayout rootView = finder.castView(view, R.id.root_view, "field 'root_view'");
        view = finder.findRequiredView(source, R.id.layout_logo, "field 'layout_logo'");
        AnimationLinearLayout layoutLogo = finder.castView(view, R.id.layout_logo, "field 'layout_logo'");
        view = finder.findRequiredView(source, R.id.layout_register_input_password, "field 'layoutCreatePassword'");
        target.layoutCreatePassword = view;
        view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword1'");
        target.edtPassword1 = finder.castView(view, R.id.edt_password, "field 'edtPassword1'");
        view = finder.findRequiredView(source, R.id.edt_password2, "field 'edtPassword2'");
        target.edtPassword2 = finder.castView(view, R.id.edt_password2, "field 'edtPassword2'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnStep3' and method 'register'");
        target.btnStep3 = finder.castView(view, R.id.btn_finish, "field 'btnStep3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.register();
            }
        });
        // btn_forgot_password and btn_back get only listeners and no field on the activity, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.forgotPassword();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.back();
            }
        });
    }

    /**
     * Only nulls the fields set in bind. The click listeners attached in bind are not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.layoutLogin = null;
        target.edtLoginPassword = null;
        target.btnStep1 = null;
        target.layoutInputCode = null;
        target.edtCode = null;
        target.btnStep2 = null;
        target.btnRequestCode = null;
        target.layoutCreatePassword = null;
        target.edtPassword1 = null;
        target.edtPassword2 = null;
        target.btnStep3 = null;
    }
}
