/*
 * Wires the backup screen into a BackupContactFragment2. bind finds five required views (two
 * labels, two checkboxes and the last-backup-time text) and casts each into the fragment's field.
 * It then finds the backup button and gives it a BackUpClickListener built from this binder and
 * the target.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.contact.picker.BackUpClickListener;

import com.welrozo.mobilesecurity.R;

public class BackupContactFragment2$$ViewBinder<T extends BackupContactFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_backup_on_local, "field 'tvBackupOnLocal'");
    target.tvBackupOnLocal = finder.castView(view, R.id.tv_backup_on_local, "field 'tvBackupOnLocal'");
    view = finder.findRequiredView(source, R.id.tv_backup_on_cloud, "field 'tvBackupOnCloud'");
    target.tvBackupOnCloud = finder.castView(view, R.id.tv_backup_on_cloud, "field 'tvBackupOnCloud'");
    view = finder.findRequiredView(source, R.id.cb_backup_on_local, "field 'cbBackupOnLocal'");
    target.cbBackupOnLocal = finder.castView(view, R.id.cb_backup_on_local, "field 'cbBackupOnLocal'");
    view = finder.findRequiredView(source, R.id.cb_backup_on_cloud, "field 'cbBackupOnCloud'");
    target.cbBackupOnCloud = finder.castView(view, R.id.cb_backup_on_cloud, "field 'cbBackupOnCloud'");
    view = finder.findRequiredView(source, R.id.tv_last_backup_time, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_last_backup_time, "field 'tvLastTime'");
    // The button is looked up only to attach its click listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.btn_backup, "method 'backUp'");
    view.setOnClickListener(new BackUpClickListener(this, target));
  }

  /**
   * Only the five view fields are nulled, because the button was never kept in a field.
   */
  @Override public void unbind(T target) {
    target.tvBackupOnLocal = null;
    target.tvBackupOnCloud = null;
    target.cbBackupOnLocal = null;
    target.cbBackupOnCloud = null;
    target.tvLastTime = null;
  }
}
