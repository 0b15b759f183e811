/*
 * Connects the fragment's nine view fields to views in its inflated layout and later releases
 * them. bind finds each id through the finder as a required view and casts it to the field's type,
 * so a layout that lacks one of these ids fails during binding rather than at first use. unbind
 * sets the same nine fields to null so the target no longer refers to the views. bind must run
 * after the layout is inflated and before the fragment reads any of these fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class AntitheftInputFragment$$ViewBinder<T extends AntitheftInputFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_antitheft_input, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_antitheft_input, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.edt_phone_number1, "field 'edtPhoneNumber1'");
    target.edtPhoneNumber1 = finder.castView(view, R.id.edt_phone_number1, "field 'edtPhoneNumber1'");
    view = finder.findRequiredView(source, R.id.edt_phone_number2, "field 'edtPhoneNumber2'");
    target.edtPhoneNumber2 = finder.castView(view, R.id.edt_phone_number2, "field 'edtPhoneNumber2'");
    view = finder.findRequiredView(source, R.id.cb_antiuninstall, "field 'cbAntiUninstall'");
    target.cbAntiUninstall = finder.castView(view, R.id.cb_antiuninstall, "field 'cbAntiUninstall'");
    view = finder.findRequiredView(source, R.id.ib_contact1, "field 'ibContact1'");
    target.ibContact1 = finder.castView(view, R.id.ib_contact1, "field 'ibContact1'");
    view = finder.findRequiredView(source, R.id.ib_contact2, "field 'ibContact2'");
    target.ibContact2 = finder.castView(view, R.id.ib_contact2, "field 'ibContact2'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clears exactly the fields that bind assigns, so a field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.layout = null;
    target.tvDescription = null;
    target.edtPhoneNumber1 = null;
    target.edtPhoneNumber2 = null;
    target.cbAntiUninstall = null;
    target.ibContact1 = null;
    target.ibContact2 = null;
    target.btnSave = null;
  }
}
