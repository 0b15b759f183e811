/*
 * Entry activity that picks a screen by registration state. Unregistered users get the
 * phone-number input layout, whose views RegisterPresenter sets up; registered users get a
 * full-screen splash that opens MSActivity after 500 ms. On either path a stored "show_policy"
 * value of 0 first shows a non-cancelable privacy dialog and onCreate stops there. onDestroy
 * dismisses any dialogs the presenter still shows, and the back key is ignored while the splash
 * layout is up.
 */
package com.welrozo.mobilesecurity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import app.ui.listeners.PolicyAcceptCallback;
import app.ui.listeners.RegisterPresenter;
import app.ui.listeners.OpenMainActivityTask;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;
import app.util2.AppUtils;
import app.log.TaggedLogger;
import app.context.LocaleHelper;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.FileConfigReader;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

/**
 * Splash screen activity
 *
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * True until openMainActivity runs; only logged in the shown code.
     */
    public boolean isShowingTime = true;

    public TaggedLogger logger = new TaggedLogger("", SplashActivity.class.getSimpleName());
    // is true when Splash screen is showed
    public boolean hasSplashLayout = false;
    /**
     * Holds AppUtils.isRegistered as read once in onCreate, and it chooses between the two
     * layouts.
     */
    public boolean isPrivacyAccepted = false;

    /**
     * Created before the branch in onCreate, so onDestroy and onNewIntent find it set on both
     * paths.
     */
    public RegisterPresenter dialogManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with trackActivity(false) in onDestroy.
        MSApplication.trackActivity(true);
        isPrivacyAccepted = AppUtils.isRegistered(this);

        dialogManager = new RegisterPresenter(this);
        if (!isPrivacyAccepted){
            /**
             * If user was not register, asked input phone number layout
             */
            FileConfigReader.instance = null;
            //anim set
            overridePendingTransition(0, R.anim.ms_abc_fade_out);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            setContentView(R.layout.activity_input_phone_number);


            // 0, also the default passed here, means the privacy dialog must be shown before
            // anything else on this screen.
            int showedPrivacy = (int) PrefsStore.getValueWithContext("show_policy", 0, this);
            if (showedPrivacy == 0) {
                showPrivacyDialog();
                return;
            }
            // The presenter's views are set up here only when the policy dialog is not shown.
            dialogManager.initViews();
            return;

        }

        //anim set
        hasSplashLayout = true;
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(0, R.anim.ms_abc_fade_out);

        setContentView(R.layout.activity_splash);

        int showedPrivacy = (int) PrefsStore.getValueWithContext("show_policy", 0, this);
        // if user never accepted privacy, show the privacy dialog
        if(showedPrivacy == 0) {
            showPrivacyDialog();
            return;
        }

        // show splash for 0.5s
        new Handler().postDelayed(new OpenMainActivityTask(this), 500);
    }

    /**
     * The dialog cannot be cancelled, so the OK button handled by PolicyAcceptCallback is the only
     * way onward.
     */
    public final void showPrivacyDialog() {
        ViscDialogBuilder builder = new ViscDialogBuilder(this);
        builder.cancelable = false;
        builder.showDontAskAgain = true;
        builder.title = getString(R.string.privacy_title);
        builder.message = getString(R.string.privacy_policy);
        builder.setPositiveButton(R.string.ok, new PolicyAcceptCallback(this));

        ViscDialog viscDialog = ViscDialog.create(builder);
        // The content view is reachable only after create, and its spacing must be set before show
        // to apply on first display.
        viscDialog.tvContent.setLineSpacing(0, 1.2f);
        viscDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        MSApplication.trackActivity(false);
        if (dialogManager != null) {
            // Each dialog is dismissed only while showing, so it does not outlive the destroyed
            // activity's window.
            if (dialogManager.dialog != null && dialogManager.dialog.isShowing()) {
                dialogManager.dialog.dismiss();
                dialogManager.dialog = null;
            }

            if (dialogManager.progressDialog != null && dialogManager.progressDialog.isShowing()) {
                dialogManager.progressDialog.dismiss();
                dialogManager.progressDialog = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (dialogManager != null) {
            // Only writes an empty message to the presenter's logger.
            dialogManager.logger.info("");
        }
    }

    /**
     * The second logged value is always the literal false.
     */
    public static void openMainActivity(SplashActivity activity) {
        activity.logger.info("isShowingTime %s, isFinishCollectAccquaince %s", activity.isShowingTime, false);

        Intent launchIntent = new Intent(activity, MSActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition to MSActivity.
        activity.startActivity(launchIntent);

        // finish this activity, so it can not press back to this
        activity.finish();
        // Cleared after finish, so the flag stays true until the main screen has actually been
        // started.
        activity.isShowingTime = false;
    }

    public static boolean getPrivacyAccepted(SplashActivity activity) {
        return activity.isPrivacyAccepted;
    }

    public static RegisterPresenter getDialogManager(SplashActivity activity) {
        return activity.dialogManager;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The saved locale is applied to the base context before super, so resources of this
        // activity resolve in that locale.
        Context baseContext = LocaleHelper.wrapSavedLocale(base);
        super.attachBaseContext(baseContext);
    }

    // dont allow to back if hasSplashLayout is true
    @Override
    public void onBackPressed() {
        // no handling press back
        if (hasSplashLayout) {
            // Only the splash path blocks back; the phone-number screen keeps the normal back
            // behaviour.
            return;
        }

        super.onBackPressed();
    }
}
