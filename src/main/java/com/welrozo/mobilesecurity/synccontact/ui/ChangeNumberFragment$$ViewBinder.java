package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.contact.picker.ChangeNumberClickListener;

import com.welrozo.mobilesecurity.R;

/**
 * Binds fragment_change_number onto ChangeNumberFragment. Every id goes through findRequiredView,
 * so a layout missing any of them fails at bind time.
 */
public class ChangeNumberFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number_chose, "field 'tvNumberChose'");
    target.tvNumberChose = finder.castView(view, R.id.tv_number_chose, "field 'tvNumberChose'");
    view = finder.findRequiredView(source, R.id.edt_notification_content, "field 'edtNotificationContent'");
    target.edtNotificationContent = finder.castView(view, R.id.edt_notification_content, "field 'edtNotificationContent'");
    view = finder.findRequiredView(source, R.id.btn_choose_from_contact, "field 'btnChooseFromContact'");
    target.btnChooseFromContact = finder.castView(view, R.id.btn_choose_from_contact, "field 'btnChooseFromContact'");
    // btn_send is not kept on the fragment. Only its click listener ties it to sending.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
    Button btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new ChangeNumberClickListener(this, target));
    // cb_del_after_sending and layout_root are looked up only so that they must exist. Neither is
    // assigned anywhere.
    view = finder.findRequiredView(source, R.id.cb_del_after_sending, "field 'cbDelAfterSending'");
    CheckBox cbDelAfterSending = finder.castView(view, R.id.cb_del_after_sending, "field 'cbDelAfterSending'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_choose_number, "field 'layoutChooseNumber'");
    target.layoutChooseNumber = view;
  }

  /**
   * Clears exactly the four fields bind assigns.
   */
  @Override public void unbind(T target) {
    target.tvNumberChose = null;
    target.edtNotificationContent = null;
    target.btnChooseFromContact = null;
    target.layoutChooseNumber = null;
  }
}
