/*
 * Shows a license screen made of a feature comparison table and a state panel that switches
 * between trial, expired and active views, based on values read from PrefsStore. The table is
 * built once per view creation from the functions the configuration enables. The state panel is
 * drawn twice: once inside the scrolling content, and once in a fresh copy placed in
 * parentOverHead, which starts hidden. refreshLicenseState picks the setup method from the stored
 * status and runs on every resume and on each local "update_license_views" broadcast; the receiver
 * is registered in onViewCreated and unregistered in onDestroyView. UpgradeDialog and UpgradeTask
 * send the upgrade request off the main thread and turn the server's code into a message.
 */
package com.welrozo.mobilesecurity.license.bitel;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.license.subscription.FreeVersionClickListener;
import app.license.subscription.HeaderScrollListener;
import app.license.subscription.LicenseMessages;
import app.license.subscription.LicenseReceiver;
import app.license.subscription.MonthlyPurchaseClickListener;
import app.license.subscription.TaskDismissListener;
import app.license.subscription.WeeklyPurchaseClickListener;
import app.log.TaggedLogger;
import app.ui.listeners.PermissionFragment;
import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.util2.TrialManager;
import app.upload.NetworkDialog;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.util.BitelCheckLicenseService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BitelLicenseFragmentv2 extends PermissionFragment {
    /**
     * Logger
     */
    public TaggedLogger logger = new TaggedLogger("", BitelLicenseFragmentv2.class.getSimpleName());

    /**
     * state of fragment
     */
    public int fragmentState;

    /**
     * UpgradeDialog
     */
    public UpgradeDialog upgradeDialog;

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.scrollView)
    public NestedScrollView scrollView;

    @Bind(R.id.img_logo)
    public ImageView imgLogo;

    @Bind(R.id.layout_table_license)
    public LinearLayout layoutTableLicense;

    @Bind(R.id.layout_overhead_state_license)
    public ViewGroup parentOverHead;

    @Bind(R.id.layout_state_license)
    public View parentLicenseState;

    /**
     * listener for weekly purchase
     */
    public View.OnClickListener weeklyListener = new WeeklyPurchaseClickListener(this);

    /**
     * listener for monthly purchase
     */
    public View.OnClickListener monthlyListener = new MonthlyPurchaseClickListener(this);

    /**
     * listener for the cancel button
     */
    public View.OnClickListener freeListener = new FreeVersionClickListener(this);

    /**
     * receive local broadcast to update license view
     */
    public BroadcastReceiver licenseReceiver = new LicenseReceiver(this);

    /**
     * last scroll position of the content, kept by HeaderScrollListener
     */
    public int scrollY;

    public BitelLicenseFragmentv2() {
    }

    /**
     * The static accessors take the fragment as a parameter and just read or write its fields,
     * with no checks of their own.
     */
    public static int getScrollY(BitelLicenseFragmentv2 fragment) {
        return fragment.scrollY;
    }

    public static void setScrollY(BitelLicenseFragmentv2 fragment, int scrollY) {
        fragment.scrollY = scrollY;
    }

    public static TaggedLogger getLogger(BitelLicenseFragmentv2 fragment) {
        return fragment.logger;
    }

    public static UpgradeDialog getUpgradeDialog(BitelLicenseFragmentv2 fragment) {
        return fragment.upgradeDialog;
    }

    /**
     * Replaces the stored reference only; a dialog held before is not dismissed here.
     */
    public static void setUpgradeDialog(BitelLicenseFragmentv2 fragment, UpgradeDialog dialog) {
        fragment.upgradeDialog = dialog;
    }

    /**
     * "update_license_views" from BitelCheckLicenseService: shows the stored state again.
     */
    public static void handleLicenseBroadcast(BitelLicenseFragmentv2 fragment) {
        // refreshLicenseState touches bound views, so this is only valid while the fragment's view
        // exists. That holds because the receiver lives from onViewCreated to onDestroyView.
        fragment.refreshLicenseState();
    }

    /**
     * init view of fragment before it is shown
     *
     * @param view     {@link View}
     * @param savedIns saved instance
     */
    @Override
    public void onViewCreated(View view, Bundle savedIns) {
        // The receiver must be registered after super so that the bound views already exist when a
        // broadcast triggers a refresh.
        super.onViewCreated(view, savedIns);
        // register local broadcast
        StringUtils.registerReceiver("update_license_views", LocalBroadcastManager
                .getInstance(getActivity()), licenseReceiver);

        // set up toolbar
        Bundle args = getArguments();
        // The stored "main" boolean is passed on only when the key is present. With no arguments,
        // or no "main" key, true is used.
        if (args != null && args.containsKey("main")) {
            setupToolbar(toolbar, R.string.license_title_cap, args.getBoolean("main"));
        } else {
            setupToolbar(toolbar, R.string.license_title_cap, true);
        }

        // alpha table content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setAlpha exists only from API 11, so on older devices the table stays fully opaque
            // instead of at 60 percent.
            layoutTableLicense.setAlpha(0.6f);
        }

        // listen to scroll changes
        scrollView.setOnScrollChangeListener(new HeaderScrollListener(this));
        // add function group view to table
        // virus scan
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_VIRUS)) {
            // Each enabled function adds one header followed by its rows. The first boolean sets
            // the free column's tick and the second the pro column's; the pro value is true on
            // every row added here.
            addHeader(layoutTableLicense, getString(R.string.license_scan_virus));
            addDetailRow(layoutTableLicense, getString(R.string.license_scan_virus_scan_virus), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_scan_virus_resolve_virus), false, true);
        }

        // security center
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_SECURITY_CENTER)) {
            addHeader(layoutTableLicense, getString(R.string.license_security_center));
            addDetailRow(layoutTableLicense, getString(R.string.license_security_center_recv_alert), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_security_center_recv_news), true, true);
        }

        // anti spam
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_SPAM)) {
            addHeader(layoutTableLicense, getString(R.string.license_anti_spam));
            addDetailRow(layoutTableLicense, getString(R.string.license_anti_spam_black_list), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_anti_spam_history_list), true, true);
        }

        // sms firewall
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_SMS_FIREWALL)) {
            addHeader(layoutTableLicense, getString(R.string.license_sms_firewall));
            addDetailRow(layoutTableLicense, getString(R.string.license_sms_firewall_on_off), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_sms_firewall_history_list), true, true);
        }

        // anti theft
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_THEFT)) {
            addHeader(layoutTableLicense, getString(R.string.license_antitheft));
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_get_location), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_hide_icon), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_take_picture), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_wipe_data), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_lock), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_sound), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_sms_call), false, true);
        }

        // tools
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT)
                || ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_APP_LOCK)
                || ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_CLEANER)) {
            // The tools header is added when at least one of the three functions is enabled. Each
            // row is then checked again, so the header never appears without at least one row
            // under it.
            addHeader(layoutTableLicense, getString(R.string.license_tools));
            if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT)) {
                addDetailRow(layoutTableLicense, getString(R.string.license_tools_contact), true, true);
            }
            if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_APP_LOCK)) {
                addDetailRow(layoutTableLicense, getString(R.string.license_tools_app_lock), true, true);
            }
            if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_CLEANER)) {
                addDetailRow(layoutTableLicense, getString(R.string.license_tools_cleaner), true, true);
            }
        }

        // The overhead copy starts hidden. Its content is rebuilt by refreshLicenseState, which
        // onResume calls after the view has been created.
        parentOverHead.setVisibility(View.GONE);
    }

    /**
     * show message in free or expired state
     *
     * @param owner expired layout
     * @param rab   0 to offer purchase, otherwise the no-money message is shown
     */
    public final void setupExpireState(ViewGroup owner, int rab) {
        // Child index 0 is the expired view, 1 the trial view and 2 the active view. The three
        // setup methods rely on this child order in the state layout.
        showOnlyChild(owner, 0);
        // bind data to owner
        TextView textViewExpireMessage = (TextView) owner.findViewById(R.id.tv_expired_message);
        // With rab 0 the text follows the remaining seconds. If toDays gives 3,
        // license_expire_message2 is formatted with 3; results 0 and 1 get their own strings; no
        // seconds left gives the plain expired message.
        if (rab == 0) {
            String message;
            int time = TrialManager.getRemainingSeconds(getActivity());
            if (time > 0) {
                // show remaining time
                switch (TrialManager.toDays(time)) {
                    case 0:
                        message = getString(R.string.license_expire_message2_zero_day);
                        break;
                    case 1:
                        message = getString(R.string.license_expire_message2_one_day);
                        break;
                    default:
                        message = getString(R.string.license_expire_message2, TrialManager.toDays(time));
                        break;
                }
            } else {
                message = getString(R.string.license_expire_message);
            }
            // show expire message
            textViewExpireMessage.setText(message);
            // The buttons are made visible again because the other branch hides these same views,
            // and a later refresh may bring a different rab.
            owner.findViewById(R.id.btn_bitel_buy_7days).setVisibility(View.VISIBLE);
            owner.findViewById(R.id.btn_bitel_buy_30days).setVisibility(View.VISIBLE);
            // bind button action
            owner.findViewById(R.id.btn_bitel_buy_7days).setOnClickListener(weeklyListener);
            owner.findViewById(R.id.btn_bitel_buy_30days).setOnClickListener(monthlyListener);
        } else {
            // show no-money message
            textViewExpireMessage.setText(R.string.license_bitel_active_no_money_message);
            // hide buy buttons
            owner.findViewById(R.id.btn_bitel_buy_7days).setVisibility(View.GONE);
            // In this branch no click listeners are bound; the buttons keep any listener set by an
            // earlier refresh but stay hidden.
            owner.findViewById(R.id.btn_bitel_buy_30days).setVisibility(View.GONE);
        }
    }

    /**
     * show message in active state
     *
     * @param owner  active layout
     * @param status status of active license
     * @param rab    package value; 7 or 30 show the active message
     */
    public final void setupActiveState(ViewGroup owner, int status, int rab) {
        // Child 2 is shown first. If no time is left, setupExpireState later switches the owner to
        // child 0.
        showOnlyChild(owner, 2);
        // show expiration date
        TextView activeInfo = (TextView) owner.findViewById(R.id.tv_title1);
        TextView expireDateInfo = (TextView) owner.findViewById(R.id.tv_title2);
        Button btnCancel = (Button) owner.findViewById(R.id.btn_cancel);
        View layoutBuy = owner.findViewById(R.id.layout_active_buy);
        // An "fh" value of 2 overrides everything: a fixed active title, with the date, cancel
        // button and buy area hidden and no listeners bound. refreshLicenseState forces status 1
        // in this case, so it always arrives here.
        if ((int) PrefsStore.getValueWithContext("fh", 1, getActivity()) == 2) {
            activeInfo.setText(getString(R.string.license_title_active_for_vietteler));
            expireDateInfo.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            owner.findViewById(R.id.layout_active_buy).setVisibility(View.GONE);
        } else {
            String message;
            int time = TrialManager.getRemainingSeconds(getActivity());
            // When no seconds remain, the whole owner is handed to setupExpireState with the same
            // rab, whatever rab is.
            if (time > 0) {
                // With time left, rab 7 or 30 shows the active title, the days left and the cancel
                // button, and hides the buy area. Any other rab shows the trial-style countdown
                // with the buy area instead.
                if (rab == 7 || rab == 30) {
                    activeInfo.setText(getString(R.string.license_title_active));
                    // show expiration date
                    switch (TrialManager.toDays(time)) {
                        case 0:
                            message = getString(R.string.license_active_date_expired_zero_day);
                            break;
                        case 1:
                            message = getString(R.string.license_active_date_expired_one_day);
                            break;
                        default:
                            message = getString(R.string.license_active_date_expired, TrialManager.toDays(time));
                            break;
                    }
                    expireDateInfo.setText(message);
                    btnCancel.setVisibility(View.VISIBLE);
                    layoutBuy.setVisibility(View.GONE);
                } else {
                    switch (TrialManager.toDays(time)) {
                        case 0:
                            message = getString(R.string.license_expire_message2_zero_day);
                            break;
                        case 1:
                            message = getString(R.string.license_expire_message2_one_day);
                            break;
                        default:
                            message = getString(R.string.license_expire_message2, TrialManager.toDays(time));
                            break;
                    }
                    activeInfo.setText(message);
                    btnCancel.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.VISIBLE);
                }
                // bind button action
                owner.findViewById(R.id.btn_cancel).setOnClickListener(freeListener);
                owner.findViewById(R.id.btn_bitel_active_buy_7days).setOnClickListener(weeklyListener);
                owner.findViewById(R.id.btn_bitel_active_buy_30days).setOnClickListener(monthlyListener);
            } else {
                // expired
                setupExpireState(owner, rab);
            }
        }

    }

    /**
     * add header to content table
     *
     * @param parent     parent of header
     * @param headerText header text
     */
    public final void addHeader(ViewGroup parent, String headerText) {
        // Inflating with a null root drops any layout params from the XML, so they are set here:
        // full width, 25 dp high, 20 dp side margins, 7 dp top and 3 dp bottom.
        TextView header = (TextView) View.inflate(getActivity(), R.layout.license_header, null);
        header.setText(headerText);
        // add to parent
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                app.files.AppUtils.dpToPx(getActivity(), 25));
        params.setMargins(app.files.AppUtils.dpToPx(getActivity(), 20),
                app.files.AppUtils.dpToPx(getActivity(), 7),
                app.files.AppUtils.dpToPx(getActivity(), 20),
                app.files.AppUtils.dpToPx(getActivity(), 3));
        parent.addView(header, params);
    }

    /**
     * add row to content table
     *
     * @param parent       parent of row
     * @param function     function name of row
     * @param activeFree   true if free supported
     * @param activePro    true if pro supported
     */
    public final void addDetailRow(ViewGroup parent, String function, boolean activeFree, boolean activePro) {
        // The row is read by position. Child 0 must be the function TextView, and children 1 and 2
        // the free and pro ImageViews; otherwise the casts fail.
        LinearLayout row = (LinearLayout) View.inflate(getActivity(), R.layout.license_detail, null);
        // bind ui
        TextView tvFunction = (TextView) row.getChildAt(0);
        ((ImageView) row.getChildAt(1)).setImageResource(activeFree ? R.drawable.ic_tick : R.drawable.ic_untick);
        ((ImageView) row.getChildAt(2)).setImageResource(activePro ? R.drawable.ic_tick : R.drawable.ic_untick);
        // bind data
        tvFunction.setText(function);
        // add to table
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Only a minimum width of 25 dp is set here; the row's height comes from the wrap_content
        // params above.
        row.setMinimumWidth(app.files.AppUtils.dpToPx(getActivity(), 25));
        parent.addView(row, params);
    }

    /**
     * show messages in trial state
     *
     * @param owner trial view
     * @param rab value passed on when the trial is over
     */
    public final void setupTrialState(ViewGroup owner, int rab) {
        // bind data
        showOnlyChild(owner, 1);
        // Child 1 is shown before the time check. When no seconds remain, setupExpireState takes
        // over and switches the owner to child 0.
        int time = TrialManager.getRemainingSeconds(getActivity());
        if (time > 0) {
            TextView trialInfo = (TextView) owner.findViewById(R.id.tv_trial_message);
            TextView trialExpiredTime = (TextView) owner.findViewById(R.id.tv_trial_expire_time);
            String message;
            switch (TrialManager.toDays(time)) {
                case 0:
                    message = getString(R.string.license_trial_expire_time_zero_day);
                    break;
                case 1:
                    message = getString(R.string.license_trial_expire_time_one_day);
                    break;
                default:
                    message = getString(R.string.license_trial_expire_time_multi_day, TrialManager.toDays(time));
                    break;
            }
            // The trial message is fixed text; only the expire time line depends on the remaining
            // days, chosen the same way as in the other states.
            trialInfo.setText(getString(R.string.license_trial_message));
            trialExpiredTime.setText(message);
            // bind listener
            owner.findViewById(R.id.btn_bitel_trial_buy_7days).setOnClickListener(weeklyListener);
            // These are the trial view's own buy buttons, with ids separate from the expired and
            // active views, so each view binds its own.
            owner.findViewById(R.id.btn_bitel_trial_buy_30days).setOnClickListener(monthlyListener);
        } else {
            setupExpireState(owner, rab);
        }
    }

    /**
     * refresh content of license
     */
    public final void refreshLicenseState() {
        // This panel sits inside the scrolling content and is reused across refreshes, so each
        // setup method must reset whatever visibility the previous state left.
        ViewGroup parent = (ViewGroup) parentLicenseState.findViewById(R.id.layout_expire_or_active);
        // A new copy of the state layout is inflated on every refresh and replaces all of
        // parentOverHead's children, so old copies never pile up.
        ViewGroup parentOverHeadLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R
                .layout.module_license_state_bitel, null);
        parentOverHead.removeAllViews();
        parentOverHead.addView(parentOverHeadLayout);
        // This local shadows the parentOverHead field. From here on, the name means the inner
        // container of the new copy, not the outer holder.
        ViewGroup parentOverHead = (ViewGroup) parentOverHeadLayout.findViewById(R.id.layout_expire_or_active);
        // get current status
        int status = (int) PrefsStore.getValueWithContext("fc", 2, getActivity());
        long time = (long) PrefsStore.getValueWithContext("fb", 0L, getActivity());
        int rab = (int) PrefsStore.getValueWithContext("rab", 0, getActivity());
        // An "fh" value of 2 forces the active branch whatever status was stored.
        if ((int) PrefsStore.getValueWithContext("fh", 1, getActivity()) == 2) {
            status = 1;
        }
        // update ui changes
        switch (status) {
            // Both panels get the same setup so they always agree. Status 0 shows trial; 2, 10 and
            // 11 show expired; 1 and 3 show active. Any other value leaves the scrolling panel as
            // it was and the new overhead copy as inflated.
            case 0:
                setupTrialState(parent, rab);
                setupTrialState(parentOverHead, rab);
                break;
            case 2:
            case 10:
            case 11:
                setupExpireState(parent, rab);
                setupExpireState(parentOverHead, rab);
                break;
            case 3:
            case 1:
                setupActiveState(parent, status, rab);
                setupActiveState(parentOverHead, status, rab);
                break;
            default:
                break;
        }
    }

    /**
     * show only child
     * @param owner container
     * @param index index of child
     */
    public final void showOnlyChild(ViewGroup owner, int index) {
        // When index is in range, exactly one child ends up visible. An index that is negative or
        // at least the child count hides every child.
        for (int i = 0; i < owner.getChildCount(); i++) {
            if (index == i) {
                owner.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                owner.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * bind view of fragment
     *
     * @param inflater  {@link LayoutInflater}
     * @param container {@link ViewGroup}
     * @param saved     savedInstance
     * @return view created
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // Inflated without a parent, so root layout params declared in the XML are not applied;
        // the fragment manager attaches the view.
        View view = inflater.inflate(R.layout.fragment_license_bitel_v2, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so the receiver never calls
        // refreshLicenseState after the bound views are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(licenseReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up license values changed while the screen was not in
        // front.
        refreshLicenseState();
    }

    /**
     * Sends one upgrade request off the main thread and shows the outcome on the dialog's
     * ViewAnimator. The animator is held weakly, so a task that outlives the dialog does not keep
     * its views. onPreExecute switches to the progress child; onPostExecute switches to the result
     * child and fills tv_state.
     */
    public static class UpgradeTask extends AsyncTask<Void, Void, Integer> {
        public WeakReference<ViewAnimator> animatorRef;
        public LicenseMessages messages;

        public UpgradeTask(ViewAnimator animator, LicenseMessages msg) {
            animatorRef = new WeakReference<ViewAnimator>(animator);
            messages = msg;
        }

        @Override
        public void onPreExecute() {
            animatorRef.get().setDisplayedChild(UpgradeDialog.STATE_PROGRESS);
        }

        @Override
        public Integer doInBackground(Void... params) {

            // The body carries the stored "ha" and "ie" values, the device IMEI and the duration
            // from messages. A JSONException while building it is only printed, and the request is
            // still sent.
            String url = StringUtils.buildUrl(new StringBuilder(), "ws_api/agent/upgrade");
            JSONObject jsonInput = new JSONObject();
            try {
                jsonInput.put("number", PrefsStore.getValueWithContext("ha", "", MSApplication.instance));
                jsonInput.put("type", messages.getDurationDays());
                jsonInput.put("imei", MSTelephony.getImei(MSApplication.instance));
                jsonInput.put("token", PrefsStore.getValueWithContext("ie", "", MSApplication
                        .instance));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns the server's "code" field. An empty response, JSON that cannot be parsed or
            // a missing code all end in -1, which the result view shows as a server error.
            String res = CallHttps.callHttps(url, jsonInput);
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject obj = new JSONObject(res);
                    return obj.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            ViewAnimator animator = animatorRef.get();
            // If the animator has been collected, the result is dropped and nothing is shown.
            if (animator != null) {
                animator.setDisplayedChild(UpgradeDialog.STATE_RESULT);
                // show result message
                final TextView tvState = (TextView) animator.findViewById(R.id.tv_state);
                // 200 shows the success text and starts the check service; 1011 to 1014 map to
                // specific error strings; anything else, including -1, shows the generic server
                // error.
                switch (integer) {
                    case 200:
                        tvState.setText(messages.getSuccessMessage(tvState.getContext()));
                        // The Bitel check also stores the package "rab" and refreshes this screen.
                        tvState.getContext().startService(new Intent(tvState.getContext(), BitelCheckLicenseService.class));
                        StringBuilder event = new StringBuilder();
                        event.append((messages.getDurationDays() == 0) ? "Downgrade Pro " : "Upgrade Pro ")
                                .append(messages.getDurationDays()).toString();
                        break;
                    case 1011:
                        tvState.setText(tvState.getContext().getString(R.string
                                .bitel_license_upgrade_error_no_enough_money));
                        break;
                    case 1012:
                        tvState.setText(tvState.getContext().getString(R.string
                                .bitel_license_upgrade_error_user_not_exist));
                        break;
                    case 1013:
                        tvState.setText(tvState.getContext().getString(R.string
                                .bitel_license_upgrade_error_pro_registered));
                        break;
                    case 1014:
                        tvState.setText(tvState.getContext().getString(R.string
                                .bitel_license_upgrade_error_protype_not_exist));
                        break;
                    default:
                        tvState.setText(tvState.getContext().getString(R.string
                                .error_server));
                        break;
                }

            }
        }
    }

    /**
     * Confirmation dialog whose ViewAnimator children hold four states, in this order: confirm,
     * alternate, progress and result. It cannot be cancelled by back or by an outside touch, so
     * only its own buttons close it. Each confirm path checks the network before starting an
     * UpgradeTask, and dismissal is handed to TaskDismissListener.
     */
    public static class UpgradeDialog extends Dialog implements View.OnClickListener {
        /**
         * These values are child indices into R.id.layout and must match the child order in the
         * dialog layout.
         */
        public static int STATE_CONFIRM = 0;
        public static int STATE_ALTERNATE = 1;
        public static int STATE_PROGRESS = 2;
        public static int STATE_RESULT = 3;
        /**
         * Holds the most recently started task. A second start replaces the reference without
         * touching the earlier task.
         */
        public UpgradeTask task;
        public ViewAnimator animator;

        public LicenseMessages messages = null;

        public Context context;

        public static UpgradeTask getTask(UpgradeDialog dialog) {
            return dialog.task;
        }

        public UpgradeDialog(Context context, LicenseMessages msg) {
            // The no-title feature must be requested before setContentView, which is why the
            // window call comes first.
            super(context, R.style.SquareDialogTheme_Transparent);
            this.context = context;
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setContentView(R.layout.dialog_upgrade_request);
            messages = msg;
            animator = (ViewAnimator) findViewById(R.id.layout);
            animator.setInAnimation(context, R.anim.ms_design_fab_out);
            // A null description skips the confirm state and opens on the alternate state.
            // Otherwise confirm is shown first, with the description in tv_message2.
            animator.setDisplayedChild(messages.getDescription(context) == null ? STATE_ALTERNATE : STATE_CONFIRM);
            ((TextView) animator.findViewById(R.id.tv_message)).setText(messages.getConfirmMessage(context));
            ((TextView) animator.findViewById(R.id.tv_message2)).setText(messages.getDescription(context));
            findViewById(R.id.bt_cancel_conf).setOnClickListener(this);
            findViewById(R.id.bt_cancel_conf2).setOnClickListener(this);
            findViewById(R.id.bt_confirm).setOnClickListener(this);
            findViewById(R.id.bt_confirm2).setOnClickListener(this);
            findViewById(R.id.bt_purcharged).setOnClickListener(this);

            // Dismissal from any button goes through TaskDismissListener, which receives the
            // dialog and can reach its task through getTask.
            setOnDismissListener(new TaskDismissListener(this));

        }

        @Override
        public void onClick(View view) {
            // The two cancel buttons and bt_purcharged only dismiss. bt_confirm starts the request
            // whenever the network is up. bt_confirm2 starts it only when there is no description;
            // otherwise it moves to the alternate state, so the request then takes one more
            // confirmation.
            switch (view.getId()) {
                case R.id.bt_cancel_conf:
                case R.id.bt_cancel_conf2:
                case R.id.bt_purcharged:
                    dismiss();
                    break;
                case R.id.bt_confirm:
                    if (AppUtils.isNetworkAvailable(view.getContext())) {
                        task = new UpgradeTask(animator, messages);
                        task.execute();
                    } else {
                        // When offline, the network dialog is shown, no task is created, and the
                        // dialog stays on its current state.
                        NetworkDialog.showNetworkDialog(view.getContext(), "fk");
                    }
                    break;
                case R.id.bt_confirm2:
                    if (messages.getDescription(context) == null) {
                        if (AppUtils.isNetworkAvailable(view.getContext())) {
                            task = new UpgradeTask(animator, messages);
                            task.execute();
                        } else {
                            NetworkDialog.showNetworkDialog(view.getContext(), "fk");
                        }
                    } else {
                        animator.setDisplayedChild(STATE_ALTERNATE);
                    }

                    break;
            }
        }

    }
}
