/*
 * Binds the four view fields of UploadSuspicious to views found by id in the given source.
 * findRequiredView fails with the quoted field name in its message when a view is absent, and
 * castView casts each view to the field's type. unbind sets the same fields back to null.
 */
package com.welrozo.mobilesecurity.support;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class UploadSuspicious$$ViewBinder<T extends UploadSuspicious> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listviewApps = finder.castView(finder.findRequiredView(source, R.id.lv_upload_apps, "field 'listviewApps'"), R.id.lv_upload_apps, "field 'listviewApps'");
    target.btCancel = finder.castView(finder.findRequiredView(source, R.id.bt_negative, "field 'btCancel'"), R.id.bt_negative, "field 'btCancel'");
    target.btOk = finder.castView(finder.findRequiredView(source, R.id.bt_positive, "field 'btOk'"), R.id.bt_positive, "field 'btOk'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.tv_upload_toolbar_title, "field 'title'"), R.id.tv_upload_toolbar_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.listviewApps = null;
    target.btCancel = null;
    target.btOk = null;
    target.title = null;
  }
}
