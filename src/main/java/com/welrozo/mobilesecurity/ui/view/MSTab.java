package com.welrozo.mobilesecurity.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listener.TabClickListener;
import app.ui.listener.TabLayoutListener;
import app.ui.listener.TabStateCreator;

/**
 * Tab strip over a pager: one title per page, taken from the adapter's getPageTitle and read again
 * whenever the adapter reports a change. The page shown has a white bold title; the strip scrolls
 * with the pager so that tab stays in view.
 */
public class MSTab extends HorizontalScrollView {

    public LinearLayout tabsContainer;
    public ViewPager pager;
    public int currentPosition = 0;
    public float currentPositionOffset = 0f;
    public int scrollOffset = 0;
    public int lastScrollX = 0;
    public int tabPaddingLeft = 0;
    public int tabPaddingRight = 0;
    public boolean paddingMiddle = false;
    public boolean tabClickEnabled = true;

    public final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            View tab = tabsContainer.getChildAt(position);
            if (tab == null) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(MSTab.this, position, (int) (positionOffset * tab.getWidth()));
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(MSTab.this, position);
        }
    };

    public final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public MSTab(Context context) {
        this(context, null);
    }

    public MSTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        pager.getAdapter().registerDataSetObserver(adapterObserver);
        notifyDataSetChanged();
    }

    /**
     * Builds one tab per page; the layout pass then pads and scrolls the strip (TabLayoutListener).
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(this, pager.getCurrentItem());
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    // Accessors used by the tab listeners
    public static ViewPager getPager(MSTab tab) {
        return tab.pager;
    }

    public static LinearLayout getTabsContainer(MSTab tab) {
        return tab.tabsContainer;
    }

    public static boolean isTabClickEnabled(MSTab tab) {
        return tab.tabClickEnabled;
    }

    public static boolean isPaddingMiddle(MSTab tab) {
        return tab.paddingMiddle;
    }

    public static int getTabPaddingLeft(MSTab tab) {
        return tab.tabPaddingLeft;
    }

    public static void setTabPaddingLeft(MSTab tab, int padding) {
        tab.tabPaddingLeft = padding;
    }

    public static int getTabPaddingRight(MSTab tab) {
        return tab.tabPaddingRight;
    }

    public static void setTabPaddingRight(MSTab tab, int padding) {
        tab.tabPaddingRight = padding;
    }

    public static int getScrollOffset(MSTab tab) {
        return tab.scrollOffset;
    }

    public static void setScrollOffset(MSTab tab, int offset) {
        tab.scrollOffset = offset;
    }

    public static int getCurrentPosition(MSTab tab) {
        return tab.currentPosition;
    }

    public static void setCurrentPosition(MSTab tab, int position) {
        tab.currentPosition = position;
    }

    public static void setCurrentPositionOffset(MSTab tab, float offset) {
        tab.currentPositionOffset = offset;
    }

    /**
     * Scrolls so the tab at position, moved by offset pixels, sits scrollOffset from the left.
     */
    public static void scrollToChild(MSTab tab, int position, int offset) {
        View child = tab.tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        int scrollX = child.getLeft() + offset;
        if (position > 0 || offset > 0) {
            scrollX -= tab.scrollOffset;
        }
        if (scrollX != tab.lastScrollX) {
            tab.lastScrollX = scrollX;
            tab.scrollTo(scrollX, 0);
        }
    }

    public static void updateSelection(MSTab tab, int position) {
        for (int i = 0; i < tab.tabsContainer.getChildCount(); i++) {
            View child = tab.tabsContainer.getChildAt(i);
            if (i == position) {
                child.setSelected(true);
                ((TextView) child).setTextColor(Color.WHITE);
                ((TextView) child).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                unSelectTab(tab, child);
            }
        }
    }

    public static void unSelectTab(MSTab tab, View child) {
        if (child == null) {
            return;
        }
        child.setSelected(false);
        ((TextView) child).setTextColor(0xB3FFFFFF);
        ((TextView) child).setTypeface(Typeface.DEFAULT);
    }

    /**
     * A tap on the tab already shown (or while taps are off) leaves the page as it is and only
     * marks that tab again.
     */
    public static void notifyTabReselected(MSTab tab) {
        updateSelection(tab, tab.pager.getCurrentItem());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    /**
     * Keeps the current tab across a re-creation of the view.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new TabStateCreator();
        public int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
