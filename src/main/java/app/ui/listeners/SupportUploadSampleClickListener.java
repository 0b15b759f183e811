/*
 * Debounced click handler that forwards a click to the upload fragment's sendSample. The view
 * binder argument is ignored, and only the target fragment is kept for the click.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;
import com.welrozo.mobilesecurity.ui.SupportUploadFragment$$ViewBinder;

public class SupportUploadSampleClickListener extends DebouncingOnClickListener {
    public final SupportUploadFragment fragment;

    public SupportUploadSampleClickListener(SupportUploadFragment$$ViewBinder fragment$$ViewBinder, SupportUploadFragment target) {
        fragment = target;
    }

    @Override
    public void doClick(View v) {
        fragment.sendSample();
    }
}
