/*
 * Click handler for one tab. While tab clicks are enabled and this position is not the pager's
 * current page, it unselects the current tab view and moves the pager here; otherwise it reports a
 * reselect.
 */
package app.ui.listener;

import android.view.View;

import com.welrozo.mobilesecurity.ui.view.MSTab;

public class TabClickListener implements View.OnClickListener {
    public final MSTab tab;
    public final int position;

    public TabClickListener(MSTab tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (MSTab.getPager(tab).getCurrentItem() != position && MSTab.isTabClickEnabled(tab)) {
            // The pager's current item is used as an index into the tab container's children.
            View childAt = MSTab.getTabsContainer(tab).getChildAt(MSTab.getPager(tab).getCurrentItem());
            MSTab.unSelectTab(tab, childAt);
            MSTab.getPager(tab).setCurrentItem(position);
            return;
        }
        MSTab.notifyTabReselected(tab);
    }
}
