/*
 * Wires the anti-theft login fragment to its inflated layout by looking up each view by id and
 * storing it in the matching public field. It also attaches click listeners to six buttons, each
 * built from this binder and the fragment. bind must run after the layout exists and before the
 * fragment reads its fields. unbind reverses only the field assignments.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.AntiTheftLoginClickListener;
import app.ui.listeners.AntiTheftNextStepClickListener;
import app.ui.listeners.AntiTheftRequestCodeClickListener;
import app.ui.listeners.AntiTheftRegisterClickListener;
import app.ui.listeners.AntiTheftForgotPasswordListener;
import app.mobile.core.ui.AntiTheftBackClickListener;

import com.welrozo.mobilesecurity.R;

public class AntiTheftLoginFragment$$ViewBinder<T extends AntiTheftLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every id listed here must exist in the fragment's layout. castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
    target.layoutLogin = view;
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnStep1' and method 'login'");
    target.btnStep1 = finder.castView(view, R.id.btn_login, "field 'btnStep1'");
    // Each listener gets both this binder and the target fragment. Clicks are routed through these
    // objects, not through the annotations on the fragment.
    view.setOnClickListener(new AntiTheftLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout_register_input_code, "field 'layoutInputCode'");
    target.layoutInputCode = view;
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.btn_next_step2, "field 'btnStep2' and method 'nextStep2'");
    target.btnStep2 = finder.castView(view, R.id.btn_next_step2, "field 'btnStep2'");
    view.setOnClickListener(new AntiTheftNextStepClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode' and method 'requestCode'");
    target.btnRequestCode = finder.castView(view, R.id.btn_request_code, "field 'btnRequestCode'");
    view.setOnClickListener(new AntiTheftRequestCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout_register_input_password, "field 'layoutCreatePassword'");
    target.layoutCreatePassword = view;
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword1'");
    target.edtPassword1 = finder.castView(view, R.id.edt_password, "field 'edtPassword1'");
    view = finder.findRequiredView(source, R.id.edt_password2, "field 'edtPassword2'");
    target.edtPassword2 = finder.castView(view, R.id.edt_password2, "field 'edtPassword2'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnStep3' and method 'register'");
    target.btnStep3 = finder.castView(view, R.id.btn_finish, "field 'btnStep3'");
    view.setOnClickListener(new AntiTheftRegisterClickListener(this, target));
    // The forgot-password and back buttons only receive listeners and are never stored in a field,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(new AntiTheftForgotPasswordListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new AntiTheftBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view tree. Click listeners set
    // in bind remain attached to those views.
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
