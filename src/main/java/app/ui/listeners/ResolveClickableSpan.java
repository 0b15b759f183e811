/*
 * Clickable text span that, when tapped, adds a new resolve fragment to the scan fragment's host
 * activity through the shared fragment helper; each tap builds a fresh fragment instance.
 */
package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ResolveClickableSpan extends ClickableSpan {
    public final ScanVirusFragment fragment;

    public ResolveClickableSpan(ScanVirusFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View widget) {
        ResolveFragment resolveFragment = new ResolveFragment();
        AppUtils.addFragment(ScanVirusFragment.getHostActivity(this.fragment), resolveFragment, true, true);
    }
}
