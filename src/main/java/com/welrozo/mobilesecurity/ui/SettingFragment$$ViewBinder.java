/*
 * Binds fourteen views from the settings layout into SettingFragment's public fields, and nulls
 * them all on unbind. Each view is fetched with findRequiredView, which gets a text naming the
 * field for its failure message. Most views are then cast to the field's declared type. Unlike the
 * schedule binder, it attaches no listeners; SettingFragment adds them itself after binding.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.<TextView>castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.setting_layout_device_admin, "field 'layoutDeviceAdmin'");
        target.layoutDeviceAdmin = finder.<LinearLayout>castView(view, R.id.setting_layout_device_admin, "field 'layoutDeviceAdmin'");
        view = finder.findRequiredView(source, R.id.setting_layout_uninstall, "field 'layoutUninstall'");
        target.layoutUninstall = finder.<LinearLayout>castView(view, R.id.setting_layout_uninstall, "field 'layoutUninstall'");
        view = finder.findRequiredView(source, R.id.setting_cb_device_admin, "field 'cbDeviceAdmin'");
        target.cbDeviceAdmin = finder.<SwitchCompat>castView(view, R.id.setting_cb_device_admin, "field 'cbDeviceAdmin'");
        // The auto-update switch comes from cb_scan_auto_update. The id setting_cb_auto_update
        // feeds the Wi-Fi-only field below, so renaming either id in the layout affects a
        // different field than its name suggests.
        view = finder.findRequiredView(source, R.id.cb_scan_auto_update, "field 'cbAutoUpdate'");
        target.cbAutoUpdate = finder.<SwitchCompat>castView(view, R.id.cb_scan_auto_update, "field 'cbAutoUpdate'");
        view = finder.findRequiredView(source, R.id.setting_cb_auto_update, "field 'cbWifiUpdateOnly'");
        target.cbWifiUpdateOnly = finder.<SwitchCompat>castView(view, R.id.setting_cb_auto_update, "field 'cbWifiUpdateOnly'");
        view = finder.findRequiredView(source, R.id.layout_scan_auto_update, "field 'layoutAutoUpdate'");
        target.layoutAutoUpdate = finder.<LinearLayout>castView(view, R.id.layout_scan_auto_update, "field 'layoutAutoUpdate'");
        view = finder.findRequiredView(source, R.id.setting_layout_wifi_only, "field 'layoutWifiOnlyUpdate'");
        target.layoutWifiOnlyUpdate = finder.<LinearLayout>castView(view, R.id.setting_layout_wifi_only, "field 'layoutWifiOnlyUpdate'");
        view = finder.findRequiredView(source, R.id.tv_change_password, "field 'changePassword'");
        target.changePassword = finder.<TextView>castView(view, R.id.tv_change_password, "field 'changePassword'");
        view = finder.findRequiredView(source, R.id.setting_layout_removable_noti, "field 'layoutHideNotifi'");
        // No cast is needed because layoutHideNotifi is declared as a plain View. The same holds
        // for layoutGettingLog below.
        target.layoutHideNotifi = view;
        view = finder.findRequiredView(source, R.id.setting_cb_removable_noti, "field 'cbHideNoti'");
        target.cbHideNoti = finder.<SwitchCompat>castView(view, R.id.setting_cb_removable_noti, "field 'cbHideNoti'");
        view = finder.findRequiredView(source, R.id.setting_layout_get_log, "field 'layoutGettingLog'");
        target.layoutGettingLog = view;
        view = finder.findRequiredView(source, R.id.tv_get_log_title, "field 'tvGetLogTitle'");
        target.tvGetLogTitle = finder.<TextView>castView(view, R.id.tv_get_log_title, "field 'tvGetLogTitle'");
    }

    @Override
    public void unbind(T target) {
        // All fourteen fields set in bind are nulled here in the same order. A field added to bind
        // needs a matching line here.
        target.toolbar = null;
        target.tvVersion = null;
        target.layoutDeviceAdmin = null;
        target.layoutUninstall = null;
        target.cbDeviceAdmin = null;
        target.cbAutoUpdate = null;
        target.cbWifiUpdateOnly = null;
        target.layoutAutoUpdate = null;
        target.layoutWifiOnlyUpdate = null;
        target.changePassword = null;
        target.layoutHideNotifi = null;
        target.cbHideNoti = null;
        target.layoutGettingLog = null;
        target.tvGetLogTitle = null;
    }
}
