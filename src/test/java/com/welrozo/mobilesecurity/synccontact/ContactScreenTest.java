package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.context.LocaleHelper;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ui.BackupMainFragment;
import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** C1 / C10: the drawer opens the contact-backup screen; its tabs; the area-code instructions tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreenTest {

    @Before
    public void setUp() throws Exception {
        registeredOnMainScreen();
    }

    /** The testbed, plus what lets MSActivity open: a registered user on this device, policy shown, operator chosen. */
    static void registeredOnMainScreen() throws Exception {
        ContactsTestbed.setUp();
        registerLocally();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
    }

    /** The main screen with the backup screen opened from the drawer. */
    static BackupMainFragment openFromDrawer() {
        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL")).setup().get();
        idle();
        main.findViewById(R.id.layout_menu_backup_contact).performClick();
        idle();
        main.getSupportFragmentManager().executePendingTransactions();
        return (BackupMainFragment) main.getSupportFragmentManager().findFragmentByTag(BackupMainFragment.class.getName());
    }

    /** C1: the drawer entry shows the screen titled "contact backup" with the viettel edition's four tabs. */
    @Test
    public void drawerOpensBackupScreenWithItsTabs() {
        BackupMainFragment screen = openFromDrawer();

        assertEquals(app.getString(R.string.backup_contact_title),
                ((TextView) screen.getView().findViewById(R.id.tv_toolbar_title)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.tabs.tabsContainer.getChildCount(); i++) {
            titles.add(((TextView) screen.tabs.tabsContainer.getChildAt(i)).getText().toString());
        }
        assertEquals("[" + app.getString(R.string.backup_contact_title_backup) + ", " + app.getString(R.string.backup_contact_title_restore)
                + ", " + app.getString(R.string.backup_contact_title_standard) + ", " + app.getString(R.string.backup_contact_title_changenumber)
                + "]", titles.toString());
        assertTrue(screen.getView().findViewById(R.id.btn_backup).isShown()); // the first tab, backup, is on show
    }

    /** The browser engine: every page it is given finishes loading (Robolectric's reports nothing by default). */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /** C10: the standard tab shows the area-code page once loaded, its bottom padding widened to 70 px. */
    @Test
    @Config(shadows = LoadingWebView.class)
    public void standardTabShowsAreaCodeInstructions() {
        BackupMainFragment screen = openFromDrawer();
        screen.tabs.tabsContainer.getChildAt(2).performClick();
        idle();
        FrameLayout frame = screen.getView().findViewById(R.id.layout_webview);

        String page = shadowOf((WebView) frame.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("New landline area codes") && page.contains("padding-top: 15px; padding-bottom: 70px"));
        // Its button leads on to the list of numbers to rewrite (C9).
        screen.getView().findViewById(R.id.btn_standard).performClick();
        idle();
        assertTrue(screen.getFragmentManager().findFragmentByTag(DetailStandardContactFragment.class.getName()).isResumed());
    }
}
