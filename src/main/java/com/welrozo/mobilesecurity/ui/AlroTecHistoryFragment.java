/*
 * Shows SMS firewall history as a paged list. LoadHistoryTask reads 25 rows at a time from
 * FirewallDatabase on a background thread, starting at offset, then appends them to historyItems
 * and advances offset by 25. The list adapter calls onLoadMore for further pages, and tapping an
 * entry can open a detail dialog whose button listener holds that entry. Menu creation and
 * teardown notify the parent tab adapter. Teardown of the menu or the view resets the new-message
 * count and cancels matching notifications. Four local receivers are registered and unregistered
 * in pairs: view created/destroyed, resume/pause, and menu created/destroyed.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.content.LocalBroadcastManager;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.util2.AppUtils;
import app.data.scan.FirewallDatabase;
import app.config.ProFeature;
import app.alrotec.AlroTecHistoryAdapter;
import app.alrotec.SmsHistoryItem;
import app.license.FeatureGate;
import app.log.TaggedLogger;
import app.notify.NotificationHelper;
import app.notify.NotificationItem;
import app.scroll.LoadMoreListener;
import c.e.a.sms.antispam.BaseFragmentAdapter;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.AlroTecAddListener;
import app.ui.listeners.AlroTecDismissListener;
import app.ui.listeners.SmsHistoryClearListener;
import app.ui.listeners.SmsHistoryListener;
import app.ui.listeners.SmsHistoryRefreshListener;
import app.ui.listeners.SmsSpamLoadedReceiver;
import app.ui.listeners.SmsWhitelistResultReceiver;
import app.ui.listeners.WhitelistRefreshedReceiver;
import app.ui.listeners.WhitelistUpdateReceiver;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listener.EmptyStateView;
import app.util2.PrefsStore;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class AlroTecHistoryFragment extends PermissionFragment implements LoadMoreListener {
	@Bind({R.id.lv_history})
	public RecyclerView lvHistory;

	@Bind({R.id.swipeRefreshLayout})
	public SwipeRefreshLayout mSwipeRefreshLayout;
	@Bind({R.id.layout_list})
	public FrameLayout layoutList;

	public EmptyStateView emptyView;
	public AlroTecHistoryAdapter historyAdapter;
	/**
	 * The adapter is built on this same list, so a load appends to it, resetList clears it, and
	 * notifyDataSetChanged redraws from it.
	 */
	public List<SmsHistoryItem> historyItems = new ArrayList();
	/**
	 * After each load this is passed to AppUtils.replaceListContents together with historyItems.
	 */
	public List<SmsHistoryItem> loadedItems = new ArrayList();
	/**
	 * Holds at most one task; loadHistory cancels an unfinished one before starting another.
	 */
	public LoadHistoryTask loadTask;
	/**
	 * True from onViewCreated until onDestroyView; outside classes read it through isAttached.
	 */
	public boolean attached = false;
	public boolean optionsMenuShown = false;
	public BaseFragmentAdapter.ItemCheckListener tabListener = null;
	/**
	 * Stays -1 until onViewCreated reads "index" from the arguments set by the parent adapter.
	 */
	public int tabIndex = -1;
	public TaggedLogger logger7 = new TaggedLogger("", AlroTecHistoryFragment.class.getSimpleName());
	public BroadcastReceiver whiteListReceiver = new SmsWhitelistResultReceiver(this);
	public BroadcastReceiver logFinishReceiver = new WhitelistRefreshedReceiver(this);
	public BroadcastReceiver loadFinishReceiver = new SmsSpamLoadedReceiver(this);
	public BroadcastReceiver onOffReceiver = new WhitelistUpdateReceiver(this);
	public AlroTecFragment.TabsAdapter parentAdapter;
	/**
	 * Row index where the next load starts; each completed load raises it by the page limit, and
	 * resetList sets it back to 0.
	 */
	public int offset = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments must be present; TabsAdapter sets "index" to 2 when it creates this page.
		this.tabIndex = this.getArguments().getInt("index");
		this.attached = true;
		this.emptyView = new EmptyStateView(this.getActivity(), R.drawable.alrotec_history_empty, R.string.sms_firewall_history_title, R.string.sms_firewall_history_description);
		// The empty-state view shares the frame with the list, and showEmptyView decides which of
		// the two is visible.
		this.layoutList.addView(this.emptyView.view);
		this.historyAdapter = new AlroTecHistoryAdapter(this.historyItems);
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getActivity());
		this.lvHistory.setLayoutManager(layoutManager);
		this.lvHistory.setAdapter(this.historyAdapter);
		this.historyAdapter.setupLoadMore(this.lvHistory, this);
		this.historyAdapter.host = new SmsHistoryListener(this);
		// On a first view historyItems is empty, so the empty state shows until the first load
		// completes.
		this.showEmptyView(this.historyItems.isEmpty());
		this.mSwipeRefreshLayout.setOnRefreshListener(new SmsHistoryRefreshListener(this));
		this.loadHistory();
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.onOffReceiver, new IntentFilter("com.welrozo.mobilesecurity.RESULT_SMS_FIREWALL_ON_OFF"));
		StringUtils.registerReceiver("com.welrozo.mobilesecurity.ACTION_GET_SMS_FIREWALL_LOG_FINISH", LocalBroadcastManager.getInstance(this.getActivity()), this.logFinishReceiver);
	}

	public final void showEmptyView(boolean isEmpty) {
		if (isEmpty) {
			this.emptyView.view.setVisibility(View.VISIBLE);
			this.lvHistory.setVisibility(View.GONE);
		} else {
			this.emptyView.view.setVisibility(View.GONE);
			this.lvHistory.setVisibility(View.VISIBLE);
			// A layout pass is requested after the list switches from GONE back to VISIBLE, so it
			// measures its rows again.
			this.lvHistory.requestLayout();
		}

	}

	public final void showDetailDialog(SmsHistoryItem historyItem) {
		Dialog detailDialog = new Dialog(this.getActivity());
		// The feature must be requested before setContentView.
		detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		detailDialog.setContentView(R.layout.dialog_history_sms_firewall);
		detailDialog.show();
		TextView tvNumber = (TextView) detailDialog.findViewById(R.id.tv_number);
		TextView tvTime = (TextView) detailDialog.findViewById(R.id.tv_time);
		TextView tvContent = (TextView) detailDialog.findViewById(R.id.tv_content);
		Button btnIgnore = (Button) detailDialog.findViewById(R.id.btn_ignore);
		Button btnDismiss = (Button) detailDialog.findViewById(R.id.bt_negative);
		tvNumber.setText(historyItem.number);
		tvTime.setText(app.files.AppUtils.formatTimestamp(historyItem.time));
		tvContent.setText(historyItem.content);
		btnIgnore.setOnClickListener(new AlroTecAddListener(this, historyItem, detailDialog));
		btnDismiss.setOnClickListener(new AlroTecDismissListener(this, detailDialog));
	}

	public final void clearNotifications() {
		// Resets the count that the history tab title reads, then broadcasts a config action
		// locally.
		PrefsStore.storeValue("NEW_SMS_FIREWALL_COUNT", 0);
		LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_SPAM_SMS_CONFIG"));
		Context ctx = this.getActivity();
		// Looks up the list stored under key 1000 in NotificationHelper's static map and cancels
		// each entry by id; a missing or empty list does nothing.
		List<NotificationItem> notifyList = (List) NotificationHelper.notifications.get(1000);
		if (notifyList != null && !notifyList.isEmpty()) {
			// "notification" is the value of Context.NOTIFICATION_SERVICE.
			NotificationManager notificationManager = (NotificationManager) ctx.getSystemService("notification");
			Iterator iterator = notifyList.iterator();

			while (iterator.hasNext()) {
				NotificationItem item = (NotificationItem) iterator.next();
				notificationManager.cancel(item.getId());
			}
		}

	}

	@Override
	public void onDestroyView() {
		// The two receivers registered in onViewCreated are removed here. The running load is
		// cancelled because AsyncTask skips onPostExecute after a cancel, so no results reach a
		// torn-down view.
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.logFinishReceiver);
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.onOffReceiver);
		this.attached = false;
		this.clearNotifications();
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registered in onResume and removed here, so load-finished broadcasts arrive only while
		// the page is resumed.
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.loadFinishReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		StringUtils.registerReceiver("com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM", LocalBroadcastManager.getInstance(this.getActivity()), this.loadFinishReceiver);
	}

	@Override
	public void onLoadMore() {
		// Each load-more request fetches the next 25 rows from the current offset.
		this.loadHistory();
	}

	public final void addNumberToWhiteList(String number) {
		// Nothing happens while the write feature is locked. Online, a number already on the list
		// gives a toast. A new number is appended, and the whole list goes as a JSON string under
		// "da" with the number under "db" to ChangeAlroTecService; a local broadcast also carries
		// the number. Offline, the network dialog shows when the "al" preference is true (the
		// default), otherwise a short no-connection toast.
		if (!FeatureGate.getInstance().isFeatureLocked(this.getActivity(), ProFeature.SMS_FIREWALL_WRITE)) {
			if (AppUtils.isNetworkAvailable(this.getActivity())) {
				FirewallDatabase database = FirewallDatabase.getInstance();
				List<String> whiteList = database.getWhitelist();
				if (whiteList.contains(number)) {
					AppUtils.showLongToast(this.getActivity(), R.string.sms_firewall_add_ignore_exists);
				} else {
					whiteList.add(number);
					JSONArray array = AppUtils.toJsonArray(whiteList);
					Intent intent = new Intent(this.getActivity(), ChangeAlroTecService.class);
					intent.setAction("com.welrozo.mobilesecurity.UPDATE_WHITE_LIST_IN_SMS_FIREWALL");
					intent.putExtra("da", array.toString());
					intent.putExtra("db", number);
					this.getActivity().startService(intent);
					Intent broadcast = new Intent("com.welrozo.mobilesecurity.SMS_FIREWALL_UPDATE_LIST");
					broadcast.putExtra("db", number);
					LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(broadcast);
				}
			} else if ((Boolean) PrefsStore.getValue("al", true) && !AppUtils.isNetworkAvailable(this.getActivity())) {
				Dialog dialog = app.files.AppUtils.createNetworkConfigDialog(this.getActivity());
				dialog.show();
			} else {
				AppUtils.showShortToast(this.getActivity(), R.string.toast_no_connection);
			}
		}

	}

	public final void loadHistory() {
		// A task that is pending or running is cancelled, so only the newest request delivers
		// results; a finished task is simply replaced.
		if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}

		// The constructor takes the limit first, then the offset: here, 25 rows starting at
		// offset.
		this.loadTask = new LoadHistoryTask(25, this.offset);
		this.loadTask.execute(new Void[0]);
	}

	public void hideRefreshing() {
		if (this.mSwipeRefreshLayout.isRefreshing()) {
			this.mSwipeRefreshLayout.setRefreshing(false);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the menu callbacks below are not called for this fragment.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The parent adapter is told with onItemChecked(tabIndex, true), and the whitelist result
		// receiver stays registered until onDestroyOptionsMenu.
		this.optionsMenuShown = true;
		if (this.tabListener != null) {
			this.tabListener.onItemChecked(this.tabIndex, true);
		}

		StringUtils.registerReceiver("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_FIREWALL", LocalBroadcastManager.getInstance(this.getActivity()), this.whiteListReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sms_firewall_history, (ViewGroup) null);
	}

	@Override
	public void onDestroyOptionsMenu() {
		this.optionsMenuShown = false;
		// The count is cleared before the parent is notified, so the retitle that follows reads
		// the reset count.
		this.clearNotifications();
		if (this.tabListener != null) {
			this.tabListener.onItemChecked(this.tabIndex, false);
		}

		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.whiteListReceiver);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every prepare; item id 1 (clear history) appears only when the
		// list has rows.
		menu.clear();
		if (!this.historyItems.isEmpty()) {
			menu.add(0, 1, 0, R.string.sms_firewall_action_clear_history);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 matches the item added in onPrepareOptionsMenu and opens a confirmation dialog
		// whose positive button gets a clear listener holding this fragment; other ids return
		// false so the host can handle them.
		switch (item.getItemId()) {
			case 1:
				ViscDialogBuilder builder = new ViscDialogBuilder(this.getActivity());
				builder.message = this.getString(R.string.question_sms_firewall_history_del_all);
				builder.neutralListener = null;
				builder.neutralText = this.getString(R.string.cancel);
				builder.positiveListener = new SmsHistoryClearListener(this);
				builder.positiveText = this.getString(R.string.ok);
				this.getActivity();
				ViscDialog.create(builder).show();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Static helpers that give outside classes access to this fragment's state; setOffset returns
	 * the value it stores.
	 */
	public static int setOffset(AlroTecHistoryFragment instance, int offset) {
		instance.offset = offset;
		return offset;
	}

	public static int getOffset(AlroTecHistoryFragment instance) {
		return instance.offset;
	}

	public static List getLoadedItems(AlroTecHistoryFragment instance) {
		return instance.loadedItems;
	}

	public static List getHistoryItems(AlroTecHistoryFragment instance) {
		return instance.historyItems;
	}

	public static void reload(AlroTecHistoryFragment instance) {
		instance.loadHistory();
	}

	/**
	 * Redraws every row, then switches between the list and the empty state to match.
	 */
	public static void refreshList(AlroTecHistoryFragment instance) {
		instance.historyAdapter.notifyDataSetChanged();
		instance.showEmptyView(instance.historyItems.isEmpty());
	}

	public static boolean isOptionsMenuShown(AlroTecHistoryFragment instance) {
		return instance.optionsMenuShown;
	}

	/**
	 * Goes back to the first page: offset becomes 0, the rows are dropped, and a later loadHistory
	 * starts again from row 0.
	 */
	public static void resetList(AlroTecHistoryFragment instance) {
		instance.offset = 0;
		instance.historyItems.clear();
		instance.historyAdapter.notifyDataSetChanged();
	}

	public static AlroTecFragment.TabsAdapter getParentAdapter(AlroTecHistoryFragment instance) {
		return instance.parentAdapter;
	}

	public static void showItem(AlroTecHistoryFragment instance, SmsHistoryItem historyItem) {
		instance.showDetailDialog(historyItem);
	}

	public static void addNumber(AlroTecHistoryFragment instance, String number) {
		instance.addNumberToWhiteList(number);
	}

	public static AlroTecHistoryAdapter getHistoryAdapter(AlroTecHistoryFragment instance) {
		return instance.historyAdapter;
	}

	public static boolean isAttached(AlroTecHistoryFragment instance) {
		return instance.attached;
	}

	public static TaggedLogger getLogger(AlroTecHistoryFragment instance) {
		return instance.logger7;
	}

	/**
	 * One page load: it adds a loading row, queries off the main thread, and then on the main
	 * thread removes the loading row, appends the results and advances offset.
	 */
	private class LoadHistoryTask extends AsyncTask<Void, Void, List<SmsHistoryItem>> {
		public int offset;
		public int limit;

		public LoadHistoryTask(int limit, int offset) {
			LoadHistoryTask.class.getSimpleName();
			this.offset = 0;
			this.limit = 0;
			this.offset = offset;
			this.limit = limit;
			getLogger(AlroTecHistoryFragment.this).info("load offset " + offset + " limit " + limit);
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			getLogger(AlroTecHistoryFragment.this).info("");
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			getLogger(AlroTecHistoryFragment.this).info("");
			getHistoryAdapter(AlroTecHistoryFragment.this).addLoadingItem(AlroTecHistoryFragment.this.lvHistory);
		}

		@Override
		public List<SmsHistoryItem> doInBackground(Void... params) {
			// Runs on a background thread; getHistory takes the limit first and the offset second.
			List<SmsHistoryItem> result = FirewallDatabase.getInstance().getHistory(this.limit, this.offset);
			getLogger(AlroTecHistoryFragment.this).info("_listNumber" + " : " + result.size());
			return result;
		}

		@Override
		public void onPostExecute(List<SmsHistoryItem> result) {
			super.onPostExecute(result);
			getLogger(AlroTecHistoryFragment.this).info("List of HistoryItem : " + result.size());
			// removeLoadingItem receives true when this page came back with no rows.
			getHistoryAdapter(AlroTecHistoryFragment.this).removeLoadingItem(result.isEmpty());
			getHistoryItems(AlroTecHistoryFragment.this).addAll(result);
			AlroTecHistoryFragment.refreshList(AlroTecHistoryFragment.this);
			// Offset grows by the requested limit, not by result.size(): for example, offset 0
			// with a limit of 25 becomes 25 even if only 10 rows came back.
			AlroTecHistoryFragment.setOffset(AlroTecHistoryFragment.this, AlroTecHistoryFragment.getOffset(AlroTecHistoryFragment.this) + this.limit);
			AppUtils.replaceListContents(AlroTecHistoryFragment.getLoadedItems(AlroTecHistoryFragment.this), AlroTecHistoryFragment.getHistoryItems(AlroTecHistoryFragment.this));
			// Stops a swipe-refresh spinner, if one is showing, once the page has been applied.
			AlroTecHistoryFragment.this.hideRefreshing();
		}
	}
}
