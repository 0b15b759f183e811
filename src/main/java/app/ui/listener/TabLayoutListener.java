/*
 * One-shot global layout callback for the tab strip. It removes itself first, then uses measured
 * widths to set side padding and a default scroll offset. It then sets the current position from
 * the pager, scrolls to that tab and selects it.
 */
package app.ui.listener;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welrozo.mobilesecurity.ui.view.MSTab;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MSTab tab;

    public TabLayoutListener(MSTab tab) {
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        View firstTab = MSTab.getTabsContainer(tab).getChildAt(0);
        // Before API 16 only the older removal method exists.
        if (Build.VERSION.SDK_INT < 16) {
            tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Center the first tab by padding both sides equally
        if (MSTab.isPaddingMiddle(tab)) {
            // Example: a 400-pixel strip with a 100-pixel first tab gives 200 - 50 = 150 on each
            // side.
            int width = firstTab.getWidth() / 2;
            MSTab tab2 = tab;
            int sidePadding = (tab2.getWidth() / 2) - width;
            MSTab.setTabPaddingLeft(tab2, sidePadding);
            MSTab.setTabPaddingRight(tab2, sidePadding);
        }
        MSTab tab3 = tab;
        tab3.setPadding(MSTab.getTabPaddingLeft(tab3), tab.getPaddingTop(), MSTab.getTabPaddingRight(tab), tab.getPaddingBottom());
        // Zero means no offset was set, so it defaults to half the strip width minus the left
        // padding.
        if (MSTab.getScrollOffset(tab) == 0) {
            MSTab.setScrollOffset(tab, (tab.getWidth() / 2) - MSTab.getTabPaddingLeft(tab));
        }
        MSTab.setCurrentPosition(tab, MSTab.getPager(tab).getCurrentItem());
        // Resetting the offset to 0 lines the strip up exactly on the current tab before
        // scrolling.
        MSTab.setCurrentPositionOffset(tab, 0.0f);
        MSTab.scrollToChild(tab, MSTab.getCurrentPosition(tab), 0);
        MSTab.updateSelection(tab, MSTab.getCurrentPosition(tab));
    }
}
