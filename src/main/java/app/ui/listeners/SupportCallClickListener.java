/*
 * Debounced click handler for the support call button. Without the CALL_PHONE permission it
 * requests that permission with request code 1; with it, it dials the configured support number
 * directly with an ACTION_CALL intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import app.config.ConfigLoader;
import com.welrozo.mobilesecurity.ui.SupportFragment;
import com.welrozo.mobilesecurity.ui.SupportFragment$$ViewBinder;

public class SupportCallClickListener extends DebouncingOnClickListener {
    public final SupportFragment fragment;

    public SupportCallClickListener(SupportFragment$$ViewBinder fragment$$ViewBinder, SupportFragment target) {
        fragment = target;
    }

    @Override
    public void doClick(View v) {
        // Calls the support number, asking for the call permission first if it is missing
        Fragment target = this.fragment;
        // 0 is PERMISSION_GRANTED, so any other value, normally PERMISSION_DENIED (-1), leads to
        // the request.
        if (ContextCompat.checkSelfPermission(target.getContext(), "android.permission.CALL_PHONE") != 0) {
            // Request code 1 lets the activity's permission callback identify this request.
            ActivityCompat.requestPermissions(target.getActivity(), new String[]{"android.permission.CALL_PHONE"}, 1);
        } else {
            String phone = ConfigLoader.getInstance().getConfig().supportCall;
            Intent intent = new Intent("android.intent.action.CALL");
            // For example, a supportCall of "198" gives the URI tel:198.
            intent.setData(Uri.parse("tel:" + phone));
            target.startActivity(intent, null);
        }
    }
}
