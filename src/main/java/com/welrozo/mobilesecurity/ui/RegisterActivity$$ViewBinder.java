/*
 * Wires the register screen's views into a RegisterActivity. bind looks up each view by resource
 * id in the given source, casts it to the field's type and stores it on the target. It also
 * attaches a separate click listener object to each button that has an action, and each listener
 * is built from this binder and the target. unbind later clears the same sixteen view fields, so
 * the activity stops holding the views.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listeners.NextStep1Click;
import app.ui.listeners.RegisterNextClick;
import app.ui.listeners.RegisterRequestCodeClickListener;
import app.ui.listeners.RegisterClickListener;
import app.ui.listeners.RegisterLoginClickListener;
import app.ui.listeners.RegisterBackClickListener;
import app.ui.listeners.RegisterForgotPasswordClickListener;
import app.ui.listeners.RegisterOtherNumberClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the layout, so
   * every id used here must exist in the inflated layout. castView reports a wrong view type using
   * the same text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layoutPhoneNumber = finder.findRequiredView(source, R.id.layout_register_input_phone_number, "field 'layoutPhoneNumber'");
    target.edtPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.edt_phone_number, "field 'edtPhoneNumber'"), R.id.edt_phone_number, "field 'edtPhoneNumber'");
    // One local variable is reused for each clickable id, so a single lookup both fills the field
    // and receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_step1, "field 'btnStep1' and method 'nextStep1'");
    target.btnStep1 = finder.castView(view, R.id.btn_next_step1, "field 'btnStep1'");
    view.setOnClickListener(new NextStep1Click(this, target));
    target.layoutInputCode = finder.findRequiredView(source, R.id.layout_register_input_code, "field 'layoutInputCode'");
    target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.btn_next_step2, "field 'btnStep2' and method 'nextStep2'");
    target.btnStep2 = finder.castView(view, R.id.btn_next_step2, "field 'btnStep2'");
    view.setOnClickListener(new RegisterNextClick(this, target));
    view = finder.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode' and method 'requestCode'");
    target.btnRequestCode = finder.castView(view, R.id.btn_request_code, "field 'btnRequestCode'");
    view.setOnClickListener(new RegisterRequestCodeClickListener(this, target));
    target.layoutCreatePassword = finder.findRequiredView(source, R.id.layout_register_input_password, "field 'layoutCreatePassword'");
    target.edtPassword1 = finder.castView(finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword1'"), R.id.edt_password, "field 'edtPassword1'");
    target.edtPassword2 = finder.castView(finder.findRequiredView(source, R.id.edt_password2, "field 'edtPassword2'"), R.id.edt_password2, "field 'edtPassword2'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnStep3' and method 'register'");
    target.btnStep3 = finder.castView(view, R.id.btn_finish, "field 'btnStep3'");
    view.setOnClickListener(new RegisterClickListener(this, target));
    target.layoutLogin = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
    target.edtLoginPassword = finder.castView(finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnStep4' and method 'login'");
    target.btnStep4 = finder.castView(view, R.id.btn_login, "field 'btnStep4'");
    view.setOnClickListener(new RegisterLoginClickListener(this, target));
    target.username = finder.castView(finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
    target.usernamelogin = finder.castView(finder.findRequiredView(source, R.id.usernamelogin, "field 'usernamelogin'"), R.id.usernamelogin, "field 'usernamelogin'");
    // btn_back, btn_forgot_password and btn_login_by_other_number only get a listener. No field
    // holds them, so unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new RegisterBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(new RegisterForgotPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_login_by_other_number, "method 'loginByOtherNumber'");
    view.setOnClickListener(new RegisterOtherNumberClickListener(this, target));
  }

  /**
   * Nulls every field that bind assigned, one line per field. The click listeners set on the views
   * stay attached.
   */
  @Override public void unbind(T target) {
    target.layoutPhoneNumber = null;
    target.edtPhoneNumber = null;
    target.btnStep1 = null;
    target.layoutInputCode = null;
    target.edtCode = null;
    target.btnStep2 = null;
    target.btnRequestCode = null;
    target.layoutCreatePassword = null;
    target.edtPassword1 = null;
    target.edtPassword2 = null;
    target.btnStep3 = null;
    target.layoutLogin = null;
    target.edtLoginPassword = null;
    target.btnStep4 = null;
    target.username = null;
    target.usernamelogin = null;
  }
}
