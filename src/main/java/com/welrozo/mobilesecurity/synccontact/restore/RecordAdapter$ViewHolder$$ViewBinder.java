/*
 * Connects a restore-record row's views to a RecordAdapter.ViewHolder. bind finds each of the
 * three required views by id in the source and casts it into the matching holder field, and unbind
 * sets those same fields back to null.
 */
package com.welrozo.mobilesecurity.synccontact.restore;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.imgv_local, "field 'imgLocal'");
    target.imgLocal = finder.castView(view, R.id.imgv_local, "field 'imgLocal'");
    view = finder.findRequiredView(source, R.id.imgv_cloud, "field 'imgCloud'");
    target.imgCloud = finder.castView(view, R.id.imgv_cloud, "field 'imgCloud'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.imgLocal = null;
    target.imgCloud = null;
  }
}
