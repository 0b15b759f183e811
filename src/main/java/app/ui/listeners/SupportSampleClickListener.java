/*
 * Debounced click handler that calls the support fragment's sendSample. DebouncingOnClickListener
 * ignores rapid repeat clicks, and the view binder argument is not kept.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.SupportFragment;
import com.welrozo.mobilesecurity.ui.SupportFragment$$ViewBinder;

public class SupportSampleClickListener extends DebouncingOnClickListener {
    public final SupportFragment fragment;

    public SupportSampleClickListener(SupportFragment$$ViewBinder fragment$$ViewBinder, SupportFragment target) {
        fragment = target;
    }

    @Override
    public void doClick(View v) {
        fragment.sendSample();
    }
}
