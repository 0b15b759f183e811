/*
 * A Butter Knife binder that looks up each required view of the password screen by id and assigns
 * it to the matching public field of the fragment. findRequiredView fails when an id is missing
 * from the layout. unbind clears the five view fields so the fragment stops holding them.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edt_old_password, "field 'edtOldPassword'");
    target.edtOldPassword = finder.castView(view, R.id.edt_old_password, "field 'edtOldPassword'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.edt_password2, "field 'edtPassword2'");
    target.edtPassword2 = finder.castView(view, R.id.edt_password2, "field 'edtPassword2'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The scroll view is looked up and cast but kept only in a local, so binding still requires
    // R.id.scrollview to exist in the layout.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scv'");
    ScrollView scrollView = finder.castView(view, R.id.scrollview, "field 'scv'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.edtOldPassword = null;
    target.edtPassword = null;
    target.edtPassword2 = null;
    target.btnFinish = null;
  }
}
