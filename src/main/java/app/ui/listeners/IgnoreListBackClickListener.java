/*
 * Sends the click to the host activity's onBackPressed, so the view behaves like the back key; the
 * fragment must be attached.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

public class IgnoreListBackClickListener implements View.OnClickListener {
    public final IgnoreListFragment fragment;

    public IgnoreListBackClickListener(IgnoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
