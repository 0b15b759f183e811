package com.welrozo.mobilesecurity.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip over a pager. The titles come from the pager adapter's getPageTitle and are read
 * again on each notifyDataSetChanged, so a title with a count follows the adapter.
 */
public class MSTab extends TabLayout {

    public MSTab(Context context) {
        super(context);
    }

    public MSTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }
}
