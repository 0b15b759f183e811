/*
 * Tracks the list's total vertical scroll in the fragment and switches the toolbar between clear
 * and opaque. When the header height minus the scroll offset exceeds the toolbar height, the
 * background alpha and title alpha are 0; at or below it, and once scrolled past the header, they
 * are 255 and 1.
 */
package app.security.center.ui;

import android.support.v7.widget.RecyclerView;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;

public class ToolbarScrollListenerBK extends RecyclerView.OnScrollListener {

    public final SecurityCenterFragment fragment;

    public ToolbarScrollListenerBK(SecurityCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SecurityCenterFragment.setScrollOffset(this.fragment, SecurityCenterFragment.getScrollOffset(this.fragment) + dy);
        // fade toolbar and title depending on how far the header has scrolled
        int gap = (int) (SecurityCenterFragment.getAdapter(this.fragment).headerHeight
                - SecurityCenterFragment.getScrollOffset(this.fragment));
        // Example: header 500 and toolbar 100. At offset 350 the gap is 150, so the toolbar is
        // clear. At offset 420 the gap is 80, and at offset 550 the gap is -50, so in both cases
        // it is opaque.
        if (gap >= 0) {
            if (gap <= fragment.toolbar.getHeight()) {
                fragment.toolbarTitleView.setAlpha(1);
                fragment.toolbar.getBackground().setAlpha(255);
                return;
            } else {
                fragment.toolbar.getBackground().setAlpha(0);
                fragment.toolbarTitleView.setAlpha(0);
                return;
            }
        }

        fragment.toolbar.getBackground().setAlpha(255);
        fragment.toolbarTitleView.setAlpha(1);
    }
}
