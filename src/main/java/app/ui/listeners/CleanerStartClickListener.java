/*
 * A Butter Knife click binding that starts the activity described by the cleaner fragment's
 * launchIntent. getActivity() is called directly, so the fragment must be attached when the click
 * arrives.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.CleanerFragment;
import com.welrozo.mobilesecurity.ui.CleanerFragment$$ViewBinder;

public class CleanerStartClickListener extends DebouncingOnClickListener {
    public final CleanerFragment fragment;

    public CleanerStartClickListener(CleanerFragment$$ViewBinder viewBinder, CleanerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.getActivity().startActivity(this.fragment.launchIntent);
    }
}
