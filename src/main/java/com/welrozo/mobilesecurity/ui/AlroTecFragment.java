/*
 * Hosts a three-page screen with a toolbar, a pager with a tab strip, and a selection bar that
 * replaces the tabs while a list is in multi-select mode. onViewCreated builds a TabsAdapter from
 * tabTitles, attaches listener objects that each receive this fragment, and registers two local
 * broadcast receivers that onDestroyView unregisters. The adapter creates a page on demand for
 * positions 0, 1 and 2. The page at 1 reports mode changes back through onModeChanged. The page at
 * 2 calls the adapter's onItemChecked, which rebuilds that tab's title from a count read from
 * PrefsStore.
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

import c.e.a.sms.antispam.AntiSpamAdapter;
import c.e.a.sms.antispam.BaseFragmentAdapter;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.AlroTecCheckedListener;
import app.ui.listeners.AlroTecClickListener;
import app.ui.listeners.AlroTecHistoryReceiver;
import app.ui.listeners.AlroTecPageListener;
import app.ui.listeners.AlroTecReceiver;
import app.ui.listeners.AlroTecSettingListener;
import app.util2.PrefsStore;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.MSTab;
import com.welrozo.mobilesecurity.ui.view.MSViewPager;

import java.util.ArrayList;

public class AlroTecFragment extends PermissionFragment implements AntiSpamAdapter.ModeChangeListener {
	@Bind({R.id.toolbar})
	public Toolbar toolbar;
	@Bind({R.id.pager})
	public MSViewPager pager;
	@Bind({R.id.tabs})
	public MSTab tabs;
	@Bind({R.id.layout_multiselection})
	public View layoutMultiselection;
	@Bind({R.id.tvNumberSelected})
	public TextView tvNumberSelected;
	@Bind({R.id.ibClose})
	public ImageButton ibClose;
	@Bind({R.id.cb})
	public CheckBox cbSelectedAll;
	/**
	 * Child fragment manager, so the pager's pages belong to this fragment rather than to the
	 * activity; it is nulled in onDestroyView.
	 */
	public FragmentManager fragmentManager;
	/**
	 * Each receiver is created once per fragment instance, registered in onViewCreated and
	 * unregistered in onDestroyView, so registrations pair one-to-one with view lifetimes.
	 */
	public BroadcastReceiver smsUpdateReceiver = new AlroTecReceiver(this);
	public BroadcastReceiver logFinishReceiver = new AlroTecHistoryReceiver(this);
	/**
	 * The array order fixes page positions; index 2 is the history tab, whose title TabsAdapter
	 * builds from the stored new-message count instead of from this id.
	 */
	public static final int[] tabTitles = new int[]{R.string.sms_firewall_setting_title_cap, R.string.sms_firewall_whitelist_title_cap, R.string.sms_firewall_history_title_cap};
	/**
	 * Static, so it is shared by all instances; onViewCreated resets it to 0.
	 */
	public static int selectedTab = 0;
	public TabsAdapter pagerAdapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.setupToolbar(this.toolbar, R.string.sms_firewall_title_cap, true);
		this.fragmentManager = this.getChildFragmentManager();
		this.pagerAdapter = new TabsAdapter(this.getActivity(), this.fragmentManager, tabTitles);
		this.pager.setAdapter(this.pagerAdapter);
		this.tabs.setViewPager(this.pager);
		selectedTab = 0;
		this.pager.addOnPageChangeListener(new AlroTecPageListener(this));
		this.cbSelectedAll.setOnCheckedChangeListener(new AlroTecCheckedListener(this));
		this.ibClose.setOnClickListener(new AlroTecClickListener(this));
		// The view starts in the same state as onModeChanged(0): tabs shown, selection bar hidden,
		// swiping on.
		this.tabs.setVisibility(View.VISIBLE);
		this.layoutMultiselection.setVisibility(View.GONE);
		this.pager.setPagingEnabled(true);
		// An optional int under "dc" picks the start page; getInt returns 0 for a missing key, so
		// a bundle without it opens page 0.
		if (this.getArguments() != null) {
			int index = this.getArguments().getInt("dc");
			this.pager.setCurrentItem(index);
		}

		// Both receivers use the local broadcast manager, so only broadcasts sent inside this app
		// process reach them; the second is registered through a helper given the action name, the
		// manager and the receiver.
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.smsUpdateReceiver, new IntentFilter("com.welrozo.mobilesecurity.ACTION_UPDATE_UI"));
		StringUtils.registerReceiver("com.welrozo.mobilesecurity.ACTION_GET_SMS_FIREWALL_LOG_FINISH", LocalBroadcastManager.getInstance(this.getActivity()), this.logFinishReceiver);
	}

	/**
	 * Static accessor for the adapter; it stays null until onViewCreated has run.
	 */
	public static TabsAdapter getPagerAdapter(AlroTecFragment instance) {
		return instance.pagerAdapter;
	}

	@Override
	public void onModeChanged(int mode) {
		// Mode 0 restores normal browsing; any other value enters selection mode: tabs hidden,
		// selection bar shown, swiping off, counter text reset and select-all unchecked.
		if (mode == 0) {
			this.tabs.setVisibility(View.VISIBLE);
			this.layoutMultiselection.setVisibility(View.GONE);
			this.pager.setPagingEnabled(true);
		} else {
			this.tabs.setVisibility(View.GONE);
			this.layoutMultiselection.setVisibility(View.VISIBLE);
			this.pager.setPagingEnabled(false);
			// select_with_number is formatted with the string "0", so every entry into selection
			// mode starts the counter at zero.
			this.tvNumberSelected.setText(this.getString(R.string.select_with_number, new Object[]{"0"}));
			this.cbSelectedAll.setChecked(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		// Inflating with a null parent returns an unattached view; the fragment machinery attaches
		// it to the container.
		return inflater.inflate(R.layout.fragment_sms_firewall, (ViewGroup) null);
	}

	@Override
	public void onDestroyView() {
		this.pagerAdapter.restoreItems(this.pager);
		this.fragmentManager = null;
		super.onDestroyView();
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.smsUpdateReceiver);
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.logFinishReceiver);
	}

	/**
	 * Mutable holder for one tab's title. As an inner class, each instance keeps a reference to
	 * the enclosing fragment.
	 */
	public class TabItem {
		public String title;

		public TabItem(String title) {
			this.title = title;
		}
	}

	/**
	 * Supplies titles and pages to the pager, and acts as the history page's check listener so it
	 * can retitle that tab.
	 */
	public class TabsAdapter extends BaseFragmentAdapter implements BaseFragmentAdapter.ItemCheckListener {
		public ArrayList<TabItem> tabItems = new ArrayList();
		/**
		 * The screen holding these tabs; the settings page's link uses its pager.
		 */
		public final AlroTecFragment owner = AlroTecFragment.this;

		/**
		 * Builds one TabItem per title id. Index 2 ignores its id and reads NEW_SMS_FIREWALL_COUNT
		 * with a default of 0. A count of 0 gives the plain history title; a count of 3, for
		 * example, gives the with-number title formatted with 3. The other tabs resolve their
		 * titles through the context argument.
		 */
		public TabsAdapter(Context context, FragmentManager fragmentManager, int[] titles) {
			super(fragmentManager);

			for (int i = 0; i < titles.length; ++i) {
				if (i == 2) {
					int newNumber = (Integer) PrefsStore.getValue("NEW_SMS_FIREWALL_COUNT", 0);
					String title;
					if (newNumber == 0) {
						title = AlroTecFragment.this.getString(R.string.sms_firewall_history_title_cap);
					} else {
						title = AlroTecFragment.this.getString(R.string.sms_firewall_history_title_cap_with_number, new Object[]{newNumber});
					}

					this.tabItems.add(new TabItem(title));
				} else {
					this.tabItems.add(new TabItem(context.getString(titles[i])));
				}
			}

		}

		@Override
		public int getCount() {
			return this.tabItems.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return ((TabItem) this.tabItems.get(position)).title;
		}

		@Override
		public Fragment getItem(int position) {
			// Each call creates a new page. Positions above 2 return null, so getCount must stay
			// at three; it does, because tabItems is sized from the three tabTitles.
			if (position == 0) {
				AlroTecSetting figSetting = new AlroTecSetting();
				figSetting.callback = new AlroTecSettingListener(this);
				return figSetting;
			} else if (position == 1) {
				// 11 is passed to newInstance as is. The page's listener is the enclosing
				// fragment, whose onModeChanged switches between the tabs and the selection bar.
				AntiSpamListFragment whiteListFragment = AntiSpamListFragment.newInstance(11);
				whiteListFragment.listener = AlroTecFragment.this;
				return whiteListFragment;
			} else if (position == 2) {
				AlroTecHistoryFragment alroTecHistoryFragment = new AlroTecHistoryFragment();
				Bundle bundle = new Bundle();
				// The history page reads "index" back into tabIndex and hands it to onItemChecked,
				// where only 2 triggers a retitle, so this value must match the tab's position.
				bundle.putInt("index", 2);
				alroTecHistoryFragment.setArguments(bundle);
				alroTecHistoryFragment.tabListener = this;
				alroTecHistoryFragment.parentAdapter = this;
				return alroTecHistoryFragment;
			} else {
				return null;
			}
		}

		@Override
		public void onItemChecked(int index, boolean isChecked) {
			// Only the history tab at index 2 carries a count in its title, so every other index
			// is ignored.
			if (index == 2) {
				this.refreshHistoryTitle(isChecked);
			}

		}

		/**
		 * Re-reads the stored count, puts a fresh TabItem at position 2, and calls
		 * notifyDataSetChanged so the pager and tab strip pick up the new title.
		 */
		public void refreshHistoryTitle(boolean isOptionMenuShown) {
			int newNumber = (Integer) PrefsStore.getValue("NEW_SMS_FIREWALL_COUNT", 0);
			String title;
			if (newNumber == 0) {
				title = AlroTecFragment.this.getString(R.string.sms_firewall_history_title_cap);
			} else {
				title = AlroTecFragment.this.getString(R.string.sms_firewall_history_title_cap_with_number, new Object[]{newNumber});
			}

			// Removing and re-adding at index 2 keeps the list's size and order unchanged; this
			// requires at least three items, which the constructor creates from the three titles.
			this.tabItems.remove(2);
			this.tabItems.add(2, new TabItem(title));
			((TabItem) this.tabItems.get(2)).title = title;
			this.notifyDataSetChanged();
		}
	}
}
