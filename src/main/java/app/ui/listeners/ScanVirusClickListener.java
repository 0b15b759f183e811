/*
 * Starts the fragment's scan on a click. DebouncingOnClickListener drops clicks that arrive before
 * its posted reset runs, so a burst of taps starts one scan.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment$$ViewBinder;

public class ScanVirusClickListener
extends DebouncingOnClickListener {
    public final ScanVirusFragment fragment;

    public ScanVirusClickListener(ScanVirusFragment$$ViewBinder viewBinder, ScanVirusFragment scanVirusFragment) {
        this.fragment = scanVirusFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.scan();
    }
}
