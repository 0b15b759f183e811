/*
 * Shows one phone number list of the anti-spam feature: the blacklist, the whitelist, or the SMS
 * firewall whitelist, chosen by the integer passed to newInstance. The view setup starts a
 * background load that fills both the cached and the visible list, and the adapter shows the
 * visible list directly. Adding numbers through the picker result, or the listener classes, pushes
 * the whole list to ChangeAlroTecService through startListUpdate and announces the start with a
 * local broadcast. Receivers registered in onStart and removed in onStop react to those broadcasts
 * and results, and the adapter's mode callbacks swap the add and delete buttons.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import c.e.a.sms.antispam.AntiSpamAdapter;
import app.util2.AppUtils;
import app.cache.model.AntiSpamItem;
import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.log.VmsLog;
import app.ui.listeners.AntiSpamAddReceiver;
import app.ui.listeners.AntiSpamDeleteListener;
import app.ui.listeners.AntiSpamItemClickListener;
import app.ui.listeners.AntiSpamKeyListener;
import app.ui.listeners.AntiSpamLongClickListener;
import app.ui.listeners.AntiSpamReloadReceiver;
import app.ui.listeners.AntiSpamUpdateReceiver;
import app.ui.listeners.PermissionFragment;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listener.EmptyStateView;
import app.util2.ContactNameLookup;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fragment hiển thị danh sách số điện thoại trong Bold list hoặc White list của Anti spam
 */
public class AntiSpamListFragment extends PermissionFragment  implements AntiSpamAdapter.ModeChangeListener {

    public static final String TAG = AntiSpamListFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; startListUpdate stores the flag it sends here and
     * onViewCreated resets it to -1.
     */
    public static int lastSentFlag = -1;

    /**
     * Only asks for confirmation; the neutral button closes the dialog and the positive button
     * hands the work to AntiSpamDeleteListener.
     */
    @OnClick(R.id.fcb_del)
    public void delNumber() {
        ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
        builder.setMessage(getActivity().getString(R.string.question_del_all_selected_number))
                .setNeutralButton(getActivity().getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new AntiSpamDeleteListener(this));
        ViscDialog.create(builder).show();
    }


    /**
     * Runs the database reads and contact lookups off the main thread, then replaces the
     * fragment's lists on the main thread.
     */
    private class LoadListTask extends AsyncTask<Void, Void, List<AntiSpamItem>> {

        @Override
        protected List<AntiSpamItem> doInBackground(Void... voids) {
            List<String> list;

            ArrayList<AntiSpamItem> array = new ArrayList<>();
            // Mode 11 reads the firewall whitelist; -1 and 1 are both passed as they stand to
            // getBlackNumbers, so that call tells the two lists apart.
            if (getMode() == 11) {  // Nếu Mode bằng whitelist của SMS firewall lấy từ Firewall database
                // Lấy ra danh sách whitelist
                FirewallDatabase database = FirewallDatabase.getInstance();
                list = database.getWhitelist();
            } else {
                SpamDb db = SpamDb.getInstance();
                list = db.getBlackNumbers(getMode());
            }

            // Leaving the loop early returns the numbers read so far; a cancelled task does not
            // reach onPostExecute, so that partial list is not shown.
            for (String string : list) {
                // Nếu Fragment đã được đóng lại thì kết thúc luôn
                if (getActivity() == null) break;

                // Nếu task đã bị cancel thì kết thúc luôn
                if (isCancelled()) break;

                // The contact name is looked up once per number, so load time grows with the list
                // length.
                array.add(new AntiSpamItem(string, ContactNameLookup.getContactName(getActivity(), (string))));
            }
            return array;
        }

        @Override
        protected void onPostExecute(List<AntiSpamItem> items) {
            super.onPostExecute(items);
            // Skips the update when the fragment was detached while loading, since the lists and
            // views may no longer be in use.
            if (isAdded()) {
                getCachedNumbers().clear();
                getCachedNumbers().addAll(items);
                getVisibleNumbers().clear();
                getVisibleNumbers().addAll(items);
                // The adapter is built in onViewCreated after loadNumbers starts the task, so this
                // check covers a task that finishes before the adapter exists.
                if (adapter != null) {
                    updateEmptyState();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Mode 0 is normal browsing with the add button; mode 1 is delete selection with the delete
     * button; any other value changes nothing.
     */
    @Override
    public void onModeChanged(int mode) {
        if (mode == 0) { // Mode thông thường
            getView().setOnKeyListener(null);
            // Leaving delete mode clears every selection so checked items do not carry over.
            adapter.setAllChecked(false);
            fcbAdd.setVisibility(View.VISIBLE);
            fcbDel.setVisibility(View.GONE);

            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_up);
            fcbAdd.setAnimation(anim);

        } else if (mode == 1) { // Mode xoá
            // Set focus for soft key detection
            getView().setFocusableInTouchMode(true);
            // The root view must be focusable and focused, or its key listener never receives key
            // events while in delete mode.
            getView().requestFocus();
            getView().setOnKeyListener(new AntiSpamKeyListener(this));

            fcbAdd.setVisibility(View.GONE);
            fcbDel.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_up);
            fcbDel.setAnimation(anim);
        }
    }

    /**
     * Meant to be posted on the handler after position is set; it unchecks that visible item and
     * refreshes the adapter.
     */
    public class ResetItemRunnable implements Runnable {

        /** Vị trí cần reset Flag của item */
        public int position;

        @Override
        public void run() {
            // Any exception, such as a position past the end of a list that has since shrunk, is
            // swallowed so a late run cannot crash the screen.
            try {
                getVisibleNumbers().get(position).checked = false;
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
        }
    }

    //region Khai báo view, binding
    @Bind(R.id.lv_blacklist)
    public ListView lvListNumber;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;

    @Bind(R.id.fcb_del)
    public FloatingActionButton fcbDel;

    @Bind(R.id.fcb_add)
    public FloatingActionButton fcbAdd;
    //endregion

    /** Danh sách số điện thoại đang hiển thị */
    public List<AntiSpamItem> visibleNumbers = new ArrayList<>();


    /**
     * Holds the last full loaded list; each load replaces it together with visibleNumbers, using
     * the same item objects.
     */
    public List<AntiSpamItem> cachedNumbers = new ArrayList<>();

    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     */
    public Handler handler  = new Handler();
    /**
     * Created at the end of onViewCreated and reused, so its position field holds the last value
     * set by any caller.
     */
    public ResetItemRunnable resetRunnable ;
    /** Định bị change mode của Adapter */
    public AntiSpamAdapter.ModeChangeListener listener = null;

    /**
     * Hiển thị thông tin chờ
     */
    public ProgressDialog progressDialog;

    /**
     * Loại danh sách sẽ hiển thị
     * Giá trị là -1 (blacklist), 1 (whitelist) hoặc 11 (whitelist của SMS firewall).
     */
    public int listType = -1;

    public EmptyStateView emptyView;

    /**
     * Task load danh sách
     */
    public LoadListTask loadTask = null;

    /**
     * Adapter hiển thị
     */
    public AntiSpamAdapter adapter;

    /**
     * Registered in onStart for the RESULT action that matches listType.
     */
    public BroadcastReceiver updateResultReceiver = new AntiSpamUpdateReceiver(this);

    /**
     * Registered only when listType is 11.
     */
    public BroadcastReceiver alroTecResultReceiver = new AntiSpamAddReceiver(this);


    /**
     * Registered in onStart for the START action that matches listType.
     */
    public BroadcastReceiver startUpdateReceiver = new AntiSpamReloadReceiver(this);

    /**
     * Starts ChangeAlroTecService with the whole number list as JSON and broadcasts the
     * matching START action to local receivers. Mode must be -1, 1 or 11; any other value leaves
     * both intents without an action.
     */
    public static void startListUpdate(Context context, List listNumber, int mode, int lastSentFlag) {
        // This intent has no target, so it only reaches receivers registered for its action
        // through LocalBroadcastManager.
        Intent intent = new Intent();

        JSONArray jsonArray = AppUtils.toJsonArray(listNumber);

        Intent service = new Intent(context, ChangeAlroTecService.class);

        // For example, mode 11 sends the service the SMS firewall action but broadcasts the
        // whitelist START action, the same filter that onStart registers for list types 1 and 11.
        if (mode == -1) {
            service.setAction("com.welrozo.mobilesecurity.UDPATE_BLACKLIST_IN_ANTISPAM");
            intent.setAction("com.welrozo.mobilesecurity.START_UDPATE_BLACKLIST_IN_ANTISPAM");
        } else if (mode == 1) {
            service.setAction("com.welrozo.mobilesecurity.UDPATE_WHITELIST_IN_ANTISPAM");
            intent.setAction("com.welrozo.mobilesecurity.START_UDPATE_WHITELIST_IN_ANTISPAM");
        } else if (mode == 11) {
            service.setAction("com.welrozo.mobilesecurity.UPDATE_WHITE_LIST_IN_SMS_FIREWALL");
            intent.setAction("com.welrozo.mobilesecurity.START_UDPATE_WHITELIST_IN_ANTISPAM");
        }

        // The START broadcast is sent before the service is started.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Cập nhật trạng thái flag gần nhất vào biến lastSentFlag
        AntiSpamListFragment.lastSentFlag = lastSentFlag;


        // The service receives the flag under "nf" and the whole list as a JSON string under "da",
        // not only the changed numbers.
        service.putExtra("nf", lastSentFlag);
        service.putExtra("da", jsonArray.toString());
        context.startService(service);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the list type stored by newInstance, so the arguments must be set before the
        // fragment is created.
        super.onCreate(savedInstanceState);
        // Lấy trạng thái mode giá trị cho listType
        Bundle args = getArguments();
         // getInt gives 0 when the "ac" key is missing, and 0 matches none of the registrations or
         // empty views below.
         listType = args.getInt("ac");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Types 1 and 11 share one START filter because startListUpdate broadcasts the whitelist
        // START action for both modes.
        if(listType == -1){
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(startUpdateReceiver,
                    new IntentFilter("com.welrozo.mobilesecurity.START_UDPATE_BLACKLIST_IN_ANTISPAM"));
        }else if (listType == 1 || listType == 11){
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(startUpdateReceiver,
                    new IntentFilter("com.welrozo.mobilesecurity.START_UDPATE_WHITELIST_IN_ANTISPAM"));
        }


        // Each list type listens for its own RESULT action, so a result for another list does not
        // reach this fragment.
        if (listType == -1) {
            // Đăng ký nhận kết quả cập nhật danh sách
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateResultReceiver,
                    new IntentFilter("com.welrozo.mobilesecurity.RESULT_UDPATE_BLACKLIST_IN_ANTISPAM"));

        } else if (listType == 1) {
            // Đăng ký nhận kết quả cập nhật danh sách
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateResultReceiver,
                    new IntentFilter("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_ANTISPAM"));
        } else if (listType == 11) {
            // Đăng ký nhận kết quả cập nhật danh sách
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateResultReceiver,
                    new IntentFilter("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_FIREWALL"));
        }

        // This action is only relevant to the SMS firewall whitelist, so other list types skip it.
        if (listType == 11) {
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(alroTecResultReceiver, new IntentFilter("com.welrozo.mobilesecurity.SMS_FIREWALL_UPDATE_LIST"));
        }

        // onViewCreated runs before onStart, so the adapter is expected to exist here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The updateResultReceiver and startUpdateReceiver are removed for every type, while
        // alroTecResultReceiver is removed only for type 11, matching how it was registered in
        // onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateResultReceiver);

        if (listType == 11) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(alroTecResultReceiver);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(startUpdateReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts with no pending command.
        lastSentFlag = -1;
        // Starts loading before the adapter exists; LoadListTask checks for a null adapter when it
        // finishes.
        loadNumbers();
        // Each list type gets its own picture, title and description for the empty state.
        if (-1 == listType) {
            emptyView = new EmptyStateView(getActivity(),
                    R.drawable.anti_spam_blacklist_empty,
                    R.string.anti_spam_blacklist_title,
                    R.string.anti_spam_blacklist_description);
        } else if (1 == listType) {
            emptyView = new EmptyStateView(getActivity(),
                    R.drawable.anti_spam_whitelist_empty,
                    R.string.anti_spam_whitelist_title,
                    R.string.anti_spam_whitelist_description);
        } else if (11 == listType) {
            emptyView = new EmptyStateView(getActivity(),
                    R.drawable.alrotec_whitelist_empty,
                    R.string.sms_firewall_whitelist_title,
                    R.string.sms_firewall_whitelist_description);
        }
        // The empty view sits in the same container as the list, and updateEmptyState shows only
        // one of them.
        layoutList.addView(emptyView.view);

        // The adapter receives visibleNumbers itself, so changes made to that list appear after
        // notifyDataSetChanged.
        adapter = new AntiSpamAdapter(this, visibleNumbers, listType);
        lvListNumber.setAdapter(adapter);

        //region Set listener sự kiện cho Listview
        lvListNumber.setOnItemClickListener(new AntiSpamItemClickListener(this));
        lvListNumber.setOnItemLongClickListener(new AntiSpamLongClickListener(this));
        //endregion

        if (listener != null)
            adapter.addListener(listener);

        // Thêm bộ lắng ngghe change mode cho adapter
        // Để thay đổi button add/xoá
        adapter.addListener(this);
        // Mặc định ban đầu là mode thông thường
        fcbAdd.setVisibility(View.VISIBLE);
        fcbDel.setVisibility(View.GONE);

        // Puts the screen in normal mode, the same state that onModeChanged sets for mode 0.
        getView().setOnKeyListener(null);
        adapter.setAllChecked(false);

        fcbAdd.setVisibility(View.VISIBLE);
        fcbDel.setVisibility(View.GONE);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_scale_up);
        fcbAdd.setAnimation(anim);

        // Hides the list and shows the empty view when the list is still empty, as it is before
        // the first load finishes.
        updateEmptyState();
        this.resetRunnable = new ResetItemRunnable();

    }

    /**
     * Checks only visibleNumbers, so callers that change that list must call this before
     * refreshing the adapter.
     */
    public void updateEmptyState() {
        if (visibleNumbers.isEmpty()) {
            emptyView.view.setVisibility(View.VISIBLE);
            lvListNumber.setVisibility(View.GONE);
        } else {
            emptyView.view.setVisibility(View.GONE);
            lvListNumber.setVisibility(View.VISIBLE);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_anti_spam_blacklist, null);

        return view;
    }


    @Override
    public void onDestroyView() {
        // Cancelling with interruption stops the load loop at its next check and keeps
        // onPostExecute from running for a view that is gone.
        super.onDestroyView();

        if (loadTask != null)
            loadTask.cancel(true);
    }



    /**
     * Hiển thị trạng thái chờ
     */
    public static void showProgress(AntiSpamListFragment _this) {

        // Closes any earlier dialog first, so at most one progress dialog is kept in
        // progressDialog.
        if (_this.progressDialog != null) {
            _this.progressDialog.dismiss();
            _this.progressDialog = null;
        }

        // Indeterminate and not closed by touches outside, so it stays until dismissProgress is
        // called.
        _this.progressDialog = new ProgressDialog(_this.getContext());
        _this.progressDialog.setIndeterminate(true);
        _this.progressDialog.setMessage(_this.getContext().getString(R.string.processing));
        _this.progressDialog.setCanceledOnTouchOutside(false);
        _this.progressDialog.show();
    }

    /**
     * Ẩn đi trạng thái chờ
     */
    public static void dismissProgress(AntiSpamListFragment _this) {

        // Safe to call when nothing is showing, since a null dialog is skipped.
        if (_this.progressDialog != null) {
            _this.progressDialog.dismiss();
            _this.progressDialog = null;
        }
    }


    // Accessors used by the listener classes
    public static List<AntiSpamItem> getVisibleNumbers(AntiSpamListFragment fragment) {
        // These static helpers give the listener classes the same values as the instance getters
        // below.
        return fragment.visibleNumbers;
    }

    public static List<AntiSpamItem> getCachedNumbers(AntiSpamListFragment fragment) {
        return fragment.cachedNumbers;
    }

    public static int getMode(AntiSpamListFragment fragment) {
        return fragment.listType;
    }

    public static Handler getHandler(AntiSpamListFragment fragment) {
        return fragment.handler;
    }

    public static ResetItemRunnable getResetRunnable(AntiSpamListFragment fragment) {
        return fragment.resetRunnable;
    }

    public static AsyncTask getLoadTask(AntiSpamListFragment fragment) {
        return fragment.loadTask;
    }

    public static void loadNumbers(AntiSpamListFragment fragment) {
        fragment.loadNumbers();
    }

    public static void reloadList(AntiSpamListFragment fragment) {
        fragment.reloadList();
    }

    public static String getCommandLabel(AntiSpamListFragment fragment, int command) {
        return fragment.getCommandString(command);
    }

    /**
     * Turns a command code into its label: 1 gives del_cmd and 2 gives add_cmd; any other code
     * leaves the starting empty string.
     */
    public final String getCommandString(int command) {

        String commandString = "";

        switch (command) {
            case 1:
                commandString = getString(R.string.del_cmd);
                break;
            case 2:
                commandString = getString(R.string.add_cmd);
                break;


        }
        return commandString;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only refreshes the list; no menu items are added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyOptionsMenu() {

    }

    /**
     * Tạo đối tượng Fragment gắn giá trị là màn hình danh sách WHITE/BLACK List.
     *
     * @param type :màn hình định hiển thị WHITE_MODE hoặc BLACK_MODE
     */
    public static AntiSpamListFragment newInstance(int type) {
        // The type is stored under "ac" and read back in onCreate; for example, newInstance(11)
        // gives the SMS firewall whitelist.
        AntiSpamListFragment f = new AntiSpamListFragment();
        Bundle args = new Bundle();
        args.putInt("ac", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Lấy về biến chứa danh sách số điện thoại đang được hiển thị
     *
     * @return : Mảng danh sách số điện thoại đang được hiển thị
     */
    public List<AntiSpamItem> getVisibleNumbers() {
        return visibleNumbers;
    }


    public Handler getHandler() {
        return handler;
    }


    public int getMode() {
        return listType;
    }

    public List<AntiSpamItem> getCachedNumbers() {
        return cachedNumbers;
    }

    public ResetItemRunnable getResetRunnable() {
        return resetRunnable;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Reloads with the same rule as loadNumbers, so it does nothing while a load is running.
     */
    public void reloadList() {
        loadNumbers();

    }


    /**
     * Starts a new LoadListTask only when none exists or the last one has finished; a pending or
     * running task makes the call do nothing except the debug log.
     */
    public final void loadNumbers() {
        if (loadTask != null)
            VmsLog.logDebugWithTag(TAG, new StringBuilder().append("runUpdateList : ").append(loadTask.getStatus()).append(", ").append(AppUtils.stackTraceToString(Thread.currentThread().getStackTrace())).toString());

        // Trường hợp chưa có task hoặc task đã kết thúc thì mới chạy tiếp
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // An AsyncTask can run only once, so a new object is created for each load.
            loadTask = new LoadListTask();
            loadTask.execute();
        }
    }

    /**
     * Xử lý danh sách số điện thoại được chọn trả về (request code 1211)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the number picker result with request code 1211 and RESULT_OK is handled; other
        // results are ignored.
        if (requestCode == 1211 && resultCode == Activity.RESULT_OK) {

            // Type 11 is skipped here, so picked numbers are not added to the SMS firewall
            // whitelist by this path.
            if (listType == -1 || listType == 1) {
                // Lấy ra mảng _selectedNumbers
                ArrayList<String> selectedNumbers = data.getStringArrayListExtra("data");

                // Thêm dữ liệu vào mảng number
                SpamDb spamDb = SpamDb.getInstance();
                boolean hasNumber = false;
                for (String number : selectedNumbers) {
                    // Numbers are converted to local form before the check and before they are
                    // stored.
                    number = AppUtils.toLocalNumber(number);
                    // Only numbers for which getBlackListType returns 0 are added; others are
                    // dropped without a message unless none were added.
                    if (spamDb.getBlackListType(number) == 0) {
                        hasNumber = true;
                        visibleNumbers.add(new AntiSpamItem(number));
                    }
                }

                // Nếu có dữ liệu thêm vào mảng hiển thị
                if (hasNumber) {
                    // New items go only into visibleNumbers; cachedNumbers is refreshed the next
                    // time the list loads.
                    updateEmptyState();
                    adapter.notifyDataSetChanged();
                    // Sends flag 2, the command code that getCommandString labels add_cmd,
                    // together with the full visible list, not only the new numbers.
                    startListUpdate(getActivity(), visibleNumbers, listType, 2);
                } else {
                    // Không có số nào được thêm vào
                    AppUtils.showShortToast(
                            getContext(),
                            selectedNumbers.size() > 1 ? R.string.exist_all_phone_numbers_on_boldlist : R.string.exist_phone_number_on_boldlist
                    );
                }
            }
        }
    }
}
