/*
 * Hosts the app's main screen: a navigation drawer (a sliding panel on tablets, a DrawerLayout on
 * phones) next to a fragment area whose content is chosen from the launching intent's action.
 * Create, resume and each new intent all call checkDeviceLicense. It compares a stored IMEI with
 * the device's and needs the stored "id" value to be 1; when either test fails it restarts
 * SplashActivity and finishes. After a passing check, initialize registers four local broadcast
 * receivers, asks for denied permissions and checks Google Play services. getToolbar then maps the
 * action to a fragment and marks the matching drawer item through highlightMenuItem, which keeps
 * the shared selectedMenuView. Static helpers take the activity as an argument and read or change
 * its fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.notify.NotificationUtil;
import app.ui.listeners.DrawerSetupRunnable;
import app.ui.listeners.FinishActivityReceiver;
import app.ui.listeners.LogoutClickListener;
import app.ui.listeners.MSActivityReceiver;
import app.ui.listeners.MainDrawerDialogListener;
import app.ui.listeners.MenuItemClickListener;
import app.ui.listeners.NavigationDrawerListener;
import app.ui.listeners.PlayServicesResolveCallback;
import app.ui.listeners.MSActivityScanFinishedReceiver;
import app.ui.listeners.SecondaryDrawerDialogListener;
import app.ui.listeners.SecureBaseActivity;
import app.ui.listeners.SlideOffsetActivityListener;
import app.ui.listeners.NavMenuCountReceiver;
import app.ui.listeners.ToolbarAlphaListener;
import app.ui.listeners.ViewAlphaListener;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.ui.drawer.BoolRes;
import app.ui.drawer.IdRes;
import app.ui.drawer.ShadowClickListener;
import app.ui.drawer.SlidingNavHandler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.alrotec.NotificationBroadcastReceiver;
import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.util.CheckLicenseService;
import com.welrozo.mobilesecurity.util.GetServerTimeService;

import java.util.ArrayList;
import java.util.Calendar;

public class MSActivity extends SecureBaseActivity {
    /**
     * Used only for the VmsLog debug line in onCreate; the other messages go through logger.
     */
    public static final String TAG = "MSActivity";

    /**
     * Logs the intent action, the user state and both IMEI values from getToolbar and
     * checkDeviceLicense.
     */
    public TaggedLogger logger = new TaggedLogger("", MSActivity.class.getSimpleName());

    // this flag indicates if BR's were registered or not.
    public boolean receiversRegistered = false;

    // this flag indicates if user is ok or not.
    public boolean userOk = false;

    // this string indicates the action associated with intent which started this activity
    public String action = null;

    // this view indicates the selected nav item
    public View selectedMenuView = null;

    /**
     * Assigned in getContentView and null before that; highlightMenuItem dereferences it directly,
     * while updateUserName returns early when it is null.
     */
    public ViewGroup navMenuView;

    // IDs of text views inside navigation drawer
    public int[] menuTextIds = {R.id.tv_menu_scan_virus,
            R.id.tv_menu_security_center,
            R.id.tv_menu_anti_spam,
            R.id.tv_menu_sms_firewall,
            R.id.tv_menu_anti_theft,
            R.id.tv_menu_backup_contact,
            R.id.tv_menu_cleaner,
            R.id.tv_menu_applock,
            R.id.tv_menu_sfive_browser,
            R.id.tv_menu_license,
            R.id.tv_menu_support,
            R.id.tv_menu_settings,
            R.id.tv_menu_more_app
    };

    // IDs of menu item layouts
    public int[] menuLayoutIds = {R.id.layout_menu_scan_virus,
            R.id.layout_menu_security_center,
            R.id.layout_menu_antispam,
            R.id.layout_menu_sms_firewall,
            R.id.layout_menu_antitheft,
            R.id.layout_menu_backup_contact,
            R.id.layout_menu_cleaner,
            R.id.layout_menu_app_lock,
            R.id.layout_menu_sfive_browser,
            R.id.layout_menu_license,
            R.id.layout_menu_support,
            R.id.layout_menu_settings,
            R.id.layout_menu_more_app
    };

    /**
     * Each of the four receivers is built with this activity, registered in initialize for one
     * local action, and unregistered in onDestroy; this one is bound to
     * "com.welrozo.mobilesecurity.SCAN_FINISHED".
     */
    public BroadcastReceiver scanFinishedReceiver = new MSActivityScanFinishedReceiver(this);

    public BroadcastReceiver spamConfigReceiver = new NavMenuCountReceiver(this);

    public BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);

    public BroadcastReceiver verifyUserReceiver = new MSActivityReceiver(this);

    @Override
    public void onDestroy() {
        // Paired with trackActivity(true) at the start of onCreate.
        MSApplication.trackActivity(false);

        super.onDestroy();
        // unregister BR's
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanFinishedReceiver);
        // Local registrations stay in place until they are removed, and each receiver holds this
        // activity, so all four receivers from initialize are removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(spamConfigReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(verifyUserReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // These four background requests run on every resume, even when the license check below
        // fails; their boolean arguments are passed through unchanged.
        CheckLicenseService.startIfDue(this, false);
        GetSecurityNewsService.startNewsUpdate(this, false);
        GetSmsLogService.requestSmsLog(this, true);
        GetServerTimeService.startIfStale(this);

        super.onResume();

        // When onCreate skipped initialize because the check failed, the first resume registers
        // the receivers here; receiversRegistered keeps this from happening twice.
        if (!receiversRegistered) {
            initialize();
        }

        // The result is not stored in userOk here, but a failing check still starts SplashActivity
        // and finishes this activity.
        checkDeviceLicense();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // receive new intent and keep the old activity
        super.onNewIntent(intent);
        // getToolbar and the "qwq" extra read the new intent and its action.
        setIntent(intent);
        // getToolbar chooses the fragment from this field, so it must hold the new action before
        // that call.
        action = intent.getAction();

        userOk = checkDeviceLicense();

        // A null action or a failed check leaves the current fragment in place. getToolbar returns
        // null when the action's function is missing, and the scan screen then takes its place
        // with its menu item highlighted.
        if (action != null && userOk) {
            Fragment fragment = getToolbar();
            if (fragment == null) { // default fragment
                highlightMenuItem(R.id.layout_menu_scan_virus);
                fragment = new ScanVirusFragment();
            }
            app.files.AppUtils.addFragment(this, fragment, false, false);
        }
    }

    @Override
    public void onBackPressed() {
        // On phones an open drawer is only closed, and no screen changes; both START and LEFT are
        // closed so that the drawer is shut whichever gravity reports it open.
        if (!AppUtils.isTablet(this) && (getDrawerLayout().isDrawerOpen(Gravity.START) || getDrawerLayout().isDrawerOpen(Gravity.LEFT))) {
            getDrawerLayout().closeDrawer(Gravity.START); // close drawer at start gravity
            getDrawerLayout().closeDrawer(Gravity.LEFT); // close drawer at left gravity
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ScanVirusFragment fragment = (ScanVirusFragment) getSupportFragmentManager().findFragmentByTag(ScanVirusFragment.class.getName());
            if (fragment != null && fragment.isVisible()) {
                finish();
            } else {
                app.files.AppUtils.addFragment(this, fragment == null ? new ScanVirusFragment() : fragment, false, true);
            }
        } else {
            // With entries on the back stack, the default behaviour pops the last one.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        MSApplication.trackActivity(true);
        VmsLog.logDebugWithTag(TAG, "onCreate()");
        // requestWindowFeature must run before any content is added to the window, so the title
        // removal and the fullscreen flag come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // get action from intent
        Intent intent = getIntent();
        // action stays null when there is no intent, which sends getToolbar into its default scan
        // branch.
        if (intent != null) {
            action = intent.getAction();
        }

        // check user information
        userOk = checkDeviceLicense();

        // checkDeviceLicense runs before super.onCreate; by this point it may already have started
        // SplashActivity and called finish.
        super.onCreate(savedInstance);

        // continue to initialize activity
        if (userOk) {
            // Skipped when the check fails; onResume then runs initialize while
            // receiversRegistered is still false.
            initialize();
        }

        // This replaces the fragment again without adding the transaction to the back stack.
        if (userOk && "com.welrozo.mobilesecurity.ACTION_OPEN_STAND_CONTACT".equals(action)
                && !ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_BACKUP_CONTACT_STANDARDIZING)) {
            // The same feature check as the matching branch in getToolbar guards this replacement.
            if (getIntent() != null) {
                app.files.AppUtils.replaceFragment(this, new DetailStandardContactFragment(), false, false);
            }
        }
    }

    @Override
    public ViewGroup getContentView() {
        // Builds the drawer content that is returned to the base class. It stores the view in
        // navMenuView, fills in the user and the unread counters, hides the items of missing
        // functions, and attaches the click and width listeners.
        navMenuView = (ViewGroup) View.inflate(this, R.layout.module_navigation_menu, null);

        // get nav header title
        ImageView navHeaderTitle = (ImageView) navMenuView.findViewById(R.id.tv_nav_header_title);

        // get logout view
        TextView logoutView = (TextView) navMenuView.findViewById(R.id.tv_logout);

        // get user view
        TextView userView = (TextView) navMenuView.findViewById(R.id.tv_user);
        // The "ha" value (default "") is converted by toLocalNumber and then formatted;
        // updateUserName repeats these exact steps, so the two must change together.
        String userRaw = (String) PrefsStore.getValue("ha", "");
        userView.setText(app.files.AppUtils.formatPhoneNumberForRegion(AppUtils.toLocalNumber(userRaw)));

        // listen to drawer changes for the 3 views above
        addWidthListener(new ToolbarAlphaListener(this, navHeaderTitle, logoutView, userView));

        // make logout text underline
        logoutView.setPaintFlags(logoutView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Adding UNDERLINE_TEXT_FLAG to the existing flags keeps the other paint flags intact.
        logoutView.setOnClickListener(new LogoutClickListener(this));

        // anti-spam
        TextView antiSpamView = (TextView) navMenuView.findViewById(R.id.tv_menu_anti_spam);
        // Example: a stored count of 5 formats nav_menu_anti_spam_with_number with 5 and parses
        // the result as HTML; a count of 0 shows the plain nav_menu_anti_spam label.
        int spamNewSms = (Integer) PrefsStore.getValue("NEW_SPAM_SMS_COUNT", 0);
        CharSequence textValue = spamNewSms != 0 ? Html.fromHtml(
                getString(R.string.nav_menu_anti_spam_with_number, spamNewSms)) : getString(R.string.nav_menu_anti_spam);
        antiSpamView.setText(textValue);

        // sms-firewall
        TextView alroTecView = (TextView) navMenuView.findViewById(R.id.tv_menu_sms_firewall);
        // The same rule applies to the firewall item, using the "NEW_SMS_FIREWALL_COUNT" value and
        // its own pair of strings.
        int firewallNewSms = (Integer) PrefsStore.getValue("NEW_SMS_FIREWALL_COUNT", 0);
        textValue = firewallNewSms != 0 ? Html.fromHtml(
                getString(R.string.nav_menu_sms_firewall_with_number, firewallNewSms)) : getString(R.string.nav_menu_sms_firewall);
        alroTecView.setText(textValue);

        // hide menu items of missing functions
        final ConfigLoader config = ConfigLoader.getInstance();
        // Each of the 13 items is GONE when ConfigLoader reports its function missing and VISIBLE
        // otherwise; setting both states explicitly overrides whatever the layout declares.
        navMenuView.findViewById(R.id.layout_menu_scan_virus).setVisibility(config.isFunctionMissing(FunctionType.FUNC_ANTI_VIRUS) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_security_center).setVisibility(config.isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_antispam).setVisibility(config.isFunctionMissing(FunctionType.FUNC_ANTI_SPAM) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_sms_firewall).setVisibility(config.isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_antitheft).setVisibility(config.isFunctionMissing(FunctionType.FUNC_ANTI_THEFT) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_backup_contact).setVisibility(config.isFunctionMissing(FunctionType.FUNC_BACKUP_CONTACT) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_cleaner).setVisibility(config.isFunctionMissing(FunctionType.FUNC_CLEANER) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_app_lock).setVisibility(config.isFunctionMissing(FunctionType.FUNC_APP_LOCK) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_sfive_browser).setVisibility(config.isFunctionMissing(FunctionType.FUNC_SFIVE) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_license).setVisibility(config.isFunctionMissing(FunctionType.FUNC_LICENSE) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_support).setVisibility(config.isFunctionMissing(FunctionType.FUNC_SUPPORTER) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_settings).setVisibility(config.isFunctionMissing(FunctionType.FUNC_SETTINGS) ? View.GONE : View.VISIBLE);
        navMenuView.findViewById(R.id.layout_menu_more_app).setVisibility(config.isFunctionMissing(FunctionType.FUNC_MORE_APP) ? View.GONE : View.VISIBLE);
        // hide browser menu below KitKat
        if (Build.VERSION.SDK_INT < 19) {
            navMenuView.findViewById(R.id.layout_menu_sfive_browser).setVisibility(View.GONE);
        }

        // set listener for menu item layouts
        for (int id : menuLayoutIds) {
            // Each layout gets its own MenuItemClickListener; only the ids in menuLayoutIds
            // receive clicks, so a new drawer item also needs an entry in that array.
            navMenuView.findViewById(id).setOnClickListener(new MenuItemClickListener(this));
        }

        // listen to drawer changes for the menu item layouts
        addWidthListener(new ViewAlphaListener(this, navMenuView));

        return navMenuView;
    }

    private void initialize() {
        // The flag is set before registering, so onResume never registers the same receivers
        // twice.
        receiversRegistered = true;

        // register broadcast receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(scanFinishedReceiver, new IntentFilter("com.welrozo.mobilesecurity.SCAN_FINISHED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(spamConfigReceiver, new IntentFilter("com.welrozo.mobilesecurity.ACTION_SPAM_SMS_CONFIG"));
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("com.welrozo.mobilesecurity.ACTION_FINISH"));
        LocalBroadcastManager.getInstance(this).registerReceiver(verifyUserReceiver, new IntentFilter("com.welrozo.mobilesecurity.ACTION_VERIFY_USER"));

        // Called once per initialize with false as its only argument.
        NotificationUtil.startScan(false);

        // auto update information
        checkAutoUpdate();

        // request permission
        ArrayList deniedPermissions = MobilePermission.getDeniedPermissions(this);
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), 1001);
        }

        // update user name
        updateUserName();

        // check google play services
        checkGooglePlayServices();
    }

    @Override
    public void initTabletViews() {
        // The BoolRes.is_table resource chooses the tablet layout, where a SlidingNavHandler
        // handles touches and clicks on the container and ShadowClickListener handles taps on the
        // shadow.
        if (getResources().getBoolean(BoolRes.is_table)) {
            // get navigation menu
            navContainer = (ViewGroup) findViewById(IdRes.layout_navigation_tablet);
            // get shadow of drawer
            View imgShadow = findViewById(IdRes.layout_shadow);
            // initialize tablet drawer handler
            navigationHandler = new SlidingNavHandler(navContainer, imgShadow);
            // Orientation is read once here; nothing shown updates isPortrait afterwards.
            navigationHandler.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            navContainer.setOnTouchListener(navigationHandler);
            navContainer.setOnClickListener(navigationHandler);
            imgShadow.setOnClickListener(new ShadowClickListener(this));
        }
        // Added on both phones and tablets, because it sits outside the resource check.
        addWidthListener(new SlideOffsetActivityListener(this));
    }

    @Override
    public void initPhoneViews() {
        // On phones the orientation is locked and the navigation container and drawer are looked
        // up; both checks test the same resource, so the listener is added only after drawerLayout
        // has been assigned.
        if (!getResources().getBoolean(BoolRes.is_table)) {
            lockOrientation();
            navContainer = (ViewGroup) findViewById(IdRes.layout_navigation_phone);
            drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        }
        if (!getResources().getBoolean(BoolRes.is_table)) {
            getDrawerLayout().addDrawerListener(new NavigationDrawerListener(this));
        }
    }

    @Override
    public Fragment getToolbar() {
        Fragment fragment;

        // Returns null whenever userOk is false. Each action branch also returns null, before it
        // highlights anything, when ConfigLoader reports that branch's function missing, so the
        // drawer selection is left unchanged.
        logger.info("Action : %s, isUserOk : %s", action, userOk);
        if (userOk) {
            ConfigLoader config = ConfigLoader.getInstance();
            if ("com.welrozo.mobilesecurity.ACTION_OPEN_SPAM_SMS_FRAG".equals(action)) {
                // skip if anti-spam is missing
                if (config.isFunctionMissing(FunctionType.FUNC_ANTI_SPAM)) {
                    return null;
                }
                // The notification id comes from the "qwq" extra; -1 is passed when the extra is
                // absent.
                fragment = new AntiSpamMainFragment();
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_antispam);
                // cancel notification whose id is in the intent
                NotificationUtil.cancelNotification(MSActivity.this,
                        getIntent().getIntExtra("qwq", -1));
            } else if ("com.welrozo.mobilesecurity.ACTION_NEW_USER_LOGIN".equals(action)) {
                // update user name in drawer menu
                updateUserName();
                // Null-checked because initPhoneViews looks up drawerLayout only on phones.
                if (getDrawerLayout() != null) {
                    getDrawerLayout().closeDrawer(Gravity.START);
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_scan_virus);
                fragment = new ScanVirusFragment();
            } else if ("com.welrozo.mobilesecurity.ACTION_SCAN_ALL".equals(action)) {
                if (getDrawerLayout() != null) {
                    getDrawerLayout().closeDrawer(Gravity.START);
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_scan_virus);
                fragment = new ScanVirusFragment();
                // do scan all
                Bundle bundle = new Bundle();
                // The "scan" argument set to true is the only difference from the plain scan
                // screen built by the login and default branches.
                bundle.putBoolean("scan", true);
                fragment.setArguments(bundle);
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_RESOLVE_ISSUE".equals(action)) {
                if (getDrawerLayout() != null) {
                    getDrawerLayout().closeDrawer(Gravity.START);
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_scan_virus);
                // Highlights the scan item even though a ResolveFragment is shown.
                fragment = new ResolveFragment();
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_SECURITY_CENTER_NEWS".equals(action)) {
                // skip if security center is missing
                if (config.isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER)) {
                    return null;
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_security_center);

                fragment = new SecurityCenterFragment();
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_SMS_FIREWALL_SETTINGS".equals(action)) { // skip if sms-firewall is missing
                if (config.isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL)) {
                    return null;
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_sms_firewall);

                fragment = new AlroTecFragment();
                Bundle bundle = new Bundle();
                // Both firewall actions build the same AlroTecFragment and differ only in this
                // "dc" argument: 0 here and 2 in the history branch.
                bundle.putInt("dc", 0);
                fragment.setArguments(bundle);
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_HISTORY_SMS_FIREWALL".equals(action)) {
                // skip if sms-firewall is missing
                if (config.isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL)) {
                    return null;
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_sms_firewall);
                // cancel notification whose id is in the intent
                NotificationUtil.cancelNotification(MSActivity.this,
                        getIntent().getIntExtra("qwq", -1));

                fragment = new AlroTecFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("dc", 2);
                fragment.setArguments(bundle);
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_SECURITY_CENTER_ALERT".equals(action)) {
                // skip if security center is missing
                if (config.isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER)) {
                    return null;
                }
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_security_center);
                // The news and alert actions give the same SecurityCenterFragment with no
                // arguments.
                fragment = new SecurityCenterFragment();
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_ANTI_THEFT_CONFIGURATION".equals(action)) {
                // skip if anti-theft is missing
                if (config.isFunctionMissing(FunctionType.FUNC_ANTI_THEFT)) {
                    return null;
                }
                fragment = new AntitheftFragment();
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_antitheft);
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_STAND_CONTACT".equals(action)) {
                // skip if contact standardizing is missing
                if (config.isFunctionMissing(FunctionType.FUNC_BACKUP_CONTACT_STANDARDIZING)) {
                    return null;
                }
                // No menu item is highlighted, so any earlier selection stays marked.
                fragment = new DetailStandardContactFragment();
                // no menu item is highlighted for this screen
            } else if ("com.welrozo.mobilesecurity.ACTION_OPEN_LICENSE".equals(action)) {
                // skip if license is missing
                if (config.isFunctionMissing(FunctionType.FUNC_LICENSE)) {
                    return null;
                }
                // Built through the factory method rather than a constructor, then highlighted.
                fragment = LicenseFragmentv2.newMainFragment();
                // highlight menu item
                highlightMenuItem(R.id.layout_menu_license);
            } else {
                // Reached when there is no action or an action not listed above.
                boolean updatedApp = AppUtils.isAppUpdated(this);
                logger.info("Install from update : %s", updatedApp);
                int lastVersionUpdated = (Integer) PrefsStore.getValue("nz", 0);
                logger.info("Install from update : %s, lastVersionUpdated %d, currentVersionCode %d", updatedApp, lastVersionUpdated, 711);
                // Example: after an update with "nz" at 0, 0 < 711, so the whats-news.html asset
                // is read; once "nz" is 711, 711 < 711 is false and the dialog is not shown again.
                if (updatedApp && lastVersionUpdated < 711) {
                    // The bytes are decoded with the platform's default charset.
                    String text = new String(AppUtils.readAssetBytes(this, "whats-news.html"));
                    if (!TextUtils.isEmpty(text)) {
                        ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(this);
                        dialogBuilder.title = getString(R.string.whats_news);
                        dialogBuilder.message = text;
                        dialogBuilder.autoDismiss = true;
                        dialogBuilder.setPositiveButton(R.string.ok, null);
                        ViscDialog dialog = ViscDialog.create(dialogBuilder);
                        // make line spacing larger
                        TextView messageView = dialog.tvContent;
                        // Multiplier 1.2 with no extra spacing, applied before the dialog is
                        // shown.
                        messageView.setLineSpacing(0.0f, 1.2f);
                        // "nz" is stored only after the dialog is shown; if the asset text is
                        // empty, nothing is stored and the check repeats on the next default
                        // launch.
                        dialog.show();
                        // update last version updated
                        PrefsStore.storeValue("nz", 711);
                    }
                }
                fragment = new ScanVirusFragment(); // show scan fragment by default
                // highlight item
                highlightMenuItem(R.id.layout_menu_scan_virus);
            }
        } else {
            // With no valid user, no fragment is given to the base class.
            fragment = null;
        }

        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        // Adds nothing beyond the superclass behaviour.
        super.onConfigurationChanged(paramConfiguration);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The wrapping must happen before super.attachBaseContext, so that resources resolved
        // through this activity use the saved locale.
        Context newBase = LocaleHelper.wrapSavedLocale(context);
        super.attachBaseContext(newBase);
    }

    /**
     * Returns true only when the stored "fd" IMEI and the device IMEI pass the helper's comparison
     * and the stored "id" equals 1. Every false result has already started SplashActivity and
     * finished. The "dr" block runs only until it stores true.
     */
    public boolean checkDeviceLicense() {
        final String activeImei = (String) PrefsStore.getValueWithContext("fd", "", this);
        final String deviceImei = MSTelephony.getImei(this);
        logger.info("Device IMEI %s Active IMEI %s", deviceImei, activeImei);
        // A mismatch restarts the splash screen with "do" set to 3 through
        // restartSplashAfterLogout.
        if (!app.files.AppUtils.equalsOrBothEmpty(activeImei, deviceImei)) {
            restartSplashAfterLogout();
            return false;
        }
        int license = (Integer) PrefsStore.getValueWithContext("id", 0, this);
        // Any value other than 1 fails, including the default 0 when nothing has been stored.
        if (license != 1) {
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task, so this activity does not stay
            // underneath the splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return false;
        }
        boolean firstTime = (Boolean) PrefsStore.getValueWithContext("dr", false, this);
        if (!firstTime) {

            // check if last time user used viettel/vip/free licenses
            PrefsStore.getValueWithContext("fc", -1, this);
            // "fh" defaults to 1. A value of 2 shows the first reminder, 3 shows the second, and
            // any other value posts DrawerSetupRunnable after 700 ms.
            int licenseType = (Integer) PrefsStore.getValueWithContext("fh", 1, this);
            final boolean isUsedVettel = licenseType == 2;
            final boolean isUsedVip = licenseType == 3;
            if (isUsedVettel) {
                // show dialog to let user know to login by username and password
                final ViscDialogBuilder viettelReminderDialog = new ViscDialogBuilder(this);
                viettelReminderDialog.title = getString(R.string.license_title);
                viettelReminderDialog.message = getString(R.string.license_viettel_login_first);

                String close = getString(R.string.close);
                ViscDialogBuilder.ViscDialogCallback listener = new MainDrawerDialogListener(this);
                viettelReminderDialog.positiveListener = listener;
                viettelReminderDialog.positiveText = close;

                ViscDialog dialog = ViscDialog.create(viettelReminderDialog);
                dialog.show();
            } else if (isUsedVip) {
                // show dialog to let user know to login by vip key
                final ViscDialogBuilder vipReminderDialog = new ViscDialogBuilder(this);
                vipReminderDialog.title = getString(R.string.license_title);
                vipReminderDialog.message = getString(R.string.license_vip_login_first);

                String close = getString(R.string.close);
                ViscDialogBuilder.ViscDialogCallback listener = new SecondaryDrawerDialogListener(this);
                vipReminderDialog.positiveListener = listener;
                vipReminderDialog.positiveText = close;

                ViscDialog dialog = ViscDialog.create(vipReminderDialog);
                dialog.show();
            } else {
                // new Handler() binds to the calling thread's looper, so the runnable runs on that
                // thread after the delay.
                new Handler().postDelayed(new DrawerSetupRunnable(this), 700);
            }
            // Register alarm for sms-firewall
            Calendar alarmTime = Calendar.getInstance();
            // Both alarms are measured from this moment.
            alarmTime.setTimeInMillis(System.currentTimeMillis());

            Intent sFwIntent = new Intent(this, NotificationBroadcastReceiver.class);
            sFwIntent.setAction("sms_firewall_settings");
            // Request code 24234 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // updates its extras instead of adding a second one.
            PendingIntent sFwPendingIntent = PendingIntent.getBroadcast(this, 24234, sFwIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarmTime.add(Calendar.DATE, 3);
            AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP fires at a wall-clock time and can wake the device; on API 19 and above,
            // set may deliver the alarm inexactly.
            alarmService.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), sFwPendingIntent);

            // Register alarm for anti-theft
            Intent atIntent = new Intent(this, NotificationBroadcastReceiver.class);
            atIntent.setAction("antitheft_config");
            PendingIntent atPendingIntent = PendingIntent.getBroadcast(this, 34234, atIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The calendar already moved 3 days, so this alarm lands 4 days from now: starting on
            // the 1st at 10:00, the firewall alarm fires on the 4th and this one on the 5th, both
            // at 10:00.
            alarmTime.add(Calendar.DATE, 1);
            alarmService.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), atPendingIntent);

            // make flag so dialog will not be shown again
            PrefsStore.storeValueWithContext("dr", Boolean.TRUE, this);
        }
        // Also returned after a reminder dialog was shown.
        return true;
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS. A user-resolvable error shows a dialog whose
     * upgrade button gets a PlayServicesResolveCallback; other errors and any exception return
     * false silently.
     */
    public boolean checkGooglePlayServices() {
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(this);
                    dialogBuilder.setTitle(R.string.antitheft_dialog_title_update_google_service);
                    dialogBuilder.setMessage(R.string.antitheft_dialog_message_update_gooogle_service);
                    dialogBuilder.setPositiveButton(R.string.upgrade, new PlayServicesResolveCallback(this, googleApiAvailability, status
                    ));
                    ViscDialog.create(dialogBuilder).show();
                }
                return false;
            }
        } catch (Exception exc) {
            return false;
        }
        return true;
    }

    /** Selects a drawer menu item view and deselects the formerly selected menu item view.
     *
     * @param viewId id of the menu item view to select.
     */
    public final void highlightMenuItem(int viewId) {
        // Example: selecting the antispam item after the scan item turns the scan item transparent
        // and the antispam item selected; selecting the same id twice clears it and marks it
        // again, so it stays highlighted.
        if (selectedMenuView != null) {
            selectedMenuView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
        // navMenuView must already exist, so this depends on getContentView having run.
        selectedMenuView = navMenuView.findViewById(viewId);
        selectedMenuView.setBackgroundColor(ContextCompat.getColor(this, R.color.nav_menu_item_selected));
    }

    public final void updateUserName() {
        // Guards against calls made before getContentView has built the drawer.
        if (navMenuView == null) return;
        // get user view
        TextView userView = (TextView) navMenuView.findViewById(R.id.tv_user);
        String userRaw = (String) PrefsStore.getValue("ha", "");
        userView.setText(app.files.AppUtils.formatPhoneNumberForRegion(AppUtils.toLocalNumber(userRaw)));
    }

    /**
     * Sends "do" 3 to SplashActivity; restartSplashAfterCleanup follows the same steps with 1.
     */
    public final void restartSplashAfterLogout() {
        logger.info("");
        // Called before the splash screen is started and this activity is finished.
        AppUtils.runInBackground();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("do", 3);
        startActivity(intent);
        finish();
    }

    /**
     * Always opens the drawer, then swaps the highlight only when a different item is currently
     * selected; when nothing has been selected yet, no highlight is set.
     */
    public static void selectMenuItem(MSActivity activity, View view) {
        activity.openDrawer();
        View curSelectedView = activity.selectedMenuView;
        if (curSelectedView != null && curSelectedView != view) {
            // change 2 menu item highlights
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.nav_menu_item_selected));
            activity.selectedMenuView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            activity.selectedMenuView = view;
        }
    }

    /**
     * Same steps as restartSplashAfterLogout, with the "do" extra set to 1.
     */
    public static void restartSplashAfterCleanup(MSActivity activity) {
        activity.logger.info("");
        AppUtils.runInBackground();
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("do", 1);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Null until getContentView has run.
     */
    public static ViewGroup getNavMenuView(MSActivity activity) {
        return activity.navMenuView;
    }

    /**
     * Returns its argument, so the call can be used directly in a condition.
     */
    public static boolean setUserOk(MSActivity activity, boolean userOk) {
        activity.userOk = userOk;
        return userOk;
    }

    /**
     * Delegates to restartSplashAfterLogout, which passes 3 in "do".
     */
    public static void restartSplash(MSActivity activity) {
        activity.restartSplashAfterLogout();
    }

    /**
     * Returns the array itself, so changes made by a caller alter this activity's menuTextIds.
     */
    public static int[] getMenuTextIds(MSActivity activity) {
        return activity.menuTextIds;
    }
}
