/*
 * Debounced click handler that calls standard() on the detail standard contact fragment. The view
 * binder argument is not kept.
 */
package app.contact.picker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;
import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment$$ViewBinder;

public class DetailStandardClickListener extends DebouncingOnClickListener {
    public final DetailStandardContactFragment fragment;

    public DetailStandardClickListener(DetailStandardContactFragment$$ViewBinder binder, DetailStandardContactFragment target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.standard();
    }
}
