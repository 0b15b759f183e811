/*
 * Hosts the three anti-spam pages (spam inbox, blacklist, whitelist) in a tabbed pager and
 * switches between tab mode and a multi-selection bar. onViewCreated builds the pager adapter over
 * the child fragment manager, wires the tabs, select-all checkbox and close button, and registers
 * two local broadcast receivers; onDestroyView restores the adapter's items and unregisters both
 * receivers. List pages report mode changes to onModeChanged. The inbox page reports checks and
 * clears to the adapter, which rebuilds the inbox tab title from a stored new-spam count.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import common.text.StringUtils;
import c.e.a.sms.antispam.AntiSpamAdapter;
import c.e.a.sms.antispam.BaseFragmentAdapter;
import app.ui.listeners.AntiSpamListClickListener;
import app.ui.listeners.AntiSpamSwitchListener;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SelectionStatusReceiver;
import app.ui.listeners.SpamInboxCountReceiver;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.MSTab;
import com.welrozo.mobilesecurity.ui.view.MSViewPager;

import java.util.ArrayList;

public class AntiSpamMainFragment extends PermissionFragment implements AntiSpamAdapter.ModeChangeListener {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.pager)
    public MSViewPager pager;
    @Bind(R.id.tabs)
    public MSTab tabs;
    @Bind(R.id.layout_multiselection)
    public View layoutMultiselection;
    @Bind(R.id.tvNumberSelected)
    public TextView tvNumberSelected;
    @Bind(R.id.ibClose)
    public ImageButton ibClose;
    @Bind(R.id.cb)
    public CheckBox cbSelectedAll;
    /**
     * Created in onViewCreated, so it is null before the view exists and getAdapter returns null
     * then.
     */
    public MainPagerAdapter adapter;
    /**
     * Both receivers are registered in onViewCreated and unregistered in onDestroyView through
     * these fields, so the same instances must stay here for unregistering to match.
     */
    public BroadcastReceiver spamSmsReceiver = new SelectionStatusReceiver(this);
    public BroadcastReceiver smsLogReceiver = new SpamInboxCountReceiver(this);

    /**
     * Order fixes the page positions: 0 inbox, 1 blacklist, 2 whitelist. getItem uses the same
     * positions and getCount follows this length, so a new entry without a matching getItem branch
     * yields a null page.
     */
    public static final int[] TAB_TITLE_IDS = new int[]{R.string.anti_spam_spam_inbox_tab, R.string.anti_spam_blacklist_tab, R.string.anti_spam_whitelist_tab};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against container.
        return inflater.inflate(R.layout.fragment_sms_firewall, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.anti_spam_title_cap, true);
        childFragmentManager = getChildFragmentManager();
        adapter = new MainPagerAdapter(getActivity(), childFragmentManager, TAB_TITLE_IDS);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        cbSelectedAll.setOnCheckedChangeListener(new AntiSpamSwitchListener(this));
        ibClose.setOnClickListener(new AntiSpamListClickListener(this));

        // Starts in tab mode, the same state that onModeChanged(0) sets.
        tabs.setVisibility(View.VISIBLE);
        layoutMultiselection.setVisibility(View.GONE);
        pager.setPagingEnabled(true);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(spamSmsReceiver, new IntentFilter("com.welrozo.mobilesecurity.ACTION_UPDATE_UI"));
        // The second receiver listens for the spam-log-finished action through a helper that is
        // given the same local broadcast manager.
        StringUtils.registerReceiver("com.welrozo.mobilesecurity.ACTION_GET_SPAM_SMS_LOG_FINISH", LocalBroadcastManager.getInstance(getActivity()), smsLogReceiver);
    }

    // Returns the pager adapter of the given fragment.
    public static MainPagerAdapter getAdapter(AntiSpamMainFragment fragment) {
        return fragment.adapter;
    }


    @Override
    public void onDestroyView() {
        // Items are restored while the child fragment manager is still referenced; it is dropped
        // on the next line.
        adapter.restoreItems(pager);
        childFragmentManager = null;
        super.onDestroyView();

        // Both receivers are removed so that no broadcast reaches this fragment after its view is
        // gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(spamSmsReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(smsLogReceiver);
    }


    @Override
    public void onModeChanged(int newMode) {
        // Mode 0 is tab browsing. Any other value enters selection: the tabs hide, the bar shows,
        // paging locks so the selection stays on one page, the count text resets to "0" and
        // select-all is unchecked, which fires its listener only if it was checked.
        if (newMode == 0) {
            tabs.setVisibility(View.VISIBLE);
            layoutMultiselection.setVisibility(View.GONE);
            pager.setPagingEnabled(true);
        } else {
            tabs.setVisibility(View.GONE);
            layoutMultiselection.setVisibility(View.VISIBLE);
            pager.setPagingEnabled(false);
            tvNumberSelected.setText(getString(R.string.select_with_number, "0"));
            cbSelectedAll.setChecked(false);
        }
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public FragmentManager childFragmentManager = null;

    /**
     * The spam inbox page tells its host that all its messages were deleted.
     */
    public interface Callback {
        void onMessagesCleared();
    }

    /**
     * Serves both as the pager adapter and as the inbox page's item-check listener and clear
     * callback, so both paths end in refreshSpamInboxTitle.
     */
    public class MainPagerAdapter extends BaseFragmentAdapter implements BaseFragmentAdapter.ItemCheckListener, Callback {
        public ArrayList<String> titles = new ArrayList<>();

        public MainPagerAdapter(Context context, FragmentManager fm, int[] titleIds) {
            super(fm);
            // Adds one resolved title per id, in order, so getCount matches the id array length.
            for (int titleId : titleIds) {
                titles.add(context.getString(titleId));
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment item = null;
            // Only the inbox page gets index 0 and this adapter as both listeners. The list pages
            // get -1 or 1 and the outer fragment as listener. Any position outside 0 to 2 returns
            // null.
            if (position == 0) {
                AntiSpamCollectionFragment collectionFragment = new AntiSpamCollectionFragment();
                Bundle arg = new Bundle();
                arg.putInt("index", 0);
                collectionFragment.setArguments(arg);
                collectionFragment.parentListener = this;
                collectionFragment.tabListener = this;
                item = collectionFragment;
            } else if (position == 1) {
                AntiSpamListFragment blacklistFragment = AntiSpamListFragment.newInstance(-1);
                blacklistFragment.listener = AntiSpamMainFragment.this;
                item = blacklistFragment;
            } else if (position == 2) {
                AntiSpamListFragment whitelistFragment = AntiSpamListFragment.newInstance(1);
                whitelistFragment.listener = AntiSpamMainFragment.this;
                item = whitelistFragment;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void onItemChecked(int page, boolean isChecked) {
            // Only checks on page 0 affect a title.
            if (page == 0) {
                refreshSpamInboxTitle();
            }
        }

        @Override
        public void onMessagesCleared() {
            refreshSpamInboxTitle();
        }

        public void refreshSpamInboxTitle() {
            // Stored count, or 0 when absent. For example, 3 gives the numbered inbox title
            // formatted with 3, and 0 gives the plain title.
            int count = (Integer) PrefsStore.getValue("NEW_SPAM_SMS_COUNT", Integer.valueOf(0));
            if (count == 0) {
                String spamTitle = getString(R.string.anti_spam_spam_inbox_tab);
                // Removing and then inserting at 0 keeps three titles and leaves positions 1 and 2
                // unchanged; notifyDataSetChanged tells the pager the data changed.
                titles.remove(0);
                titles.add(0, spamTitle);
                notifyDataSetChanged();
            } else {
                String spamTitle = getString(R.string.anti_spam_spam_inbox_tab_with_number, Integer.valueOf(count));
                titles.remove(0);
                titles.add(0, spamTitle);
                notifyDataSetChanged();
            }
        }
    }
}
