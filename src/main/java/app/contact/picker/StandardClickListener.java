/*
 * Debounced click handler that calls standard() on the standard contact fragment. The view binder
 * passed in is not kept.
 */
package app.contact.picker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.synccontact.ui.StandardContactFragment;
import com.welrozo.mobilesecurity.synccontact.ui.StandardContactFragment$$ViewBinder;

public class StandardClickListener extends DebouncingOnClickListener {
    public final StandardContactFragment fragment;

    public StandardClickListener(StandardContactFragment$$ViewBinder binder, StandardContactFragment target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.standard();
    }
}
