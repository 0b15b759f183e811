package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.SpamTestbed;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.util.CheckLicenseService;
import com.welrozo.mobilesecurity.IncomingSms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.invite.InviteSendThread;
import app.ui.dialog.GiftCodeDialog;
import app.util2.PrefsStore;
import app.util2.TrialManager;
import server.StandInServer;

/** The licence: a registered user without one (no expiry "fb"), on the stand-in that refuses every licence. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    MSActivity main;

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Registered on this phone on the stand-in; the main screen of the edition of this operator. */
    private MSActivity registered(String operator, String edition) throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(ContactsTestbed.app), ContactsTestbed.app);
        PrefsStore.storeValue("show_policy", 1);
        PrefsStore.storeValue("dr", true);
        LocaleHelper.saveStoredOperator(ContactsTestbed.app, operator);
        ConfigLoader.loadEdition(ContactsTestbed.app, edition);
        main = Robolectric.buildActivity(MSActivity.class, new Intent(ContactsTestbed.app, MSActivity.class)).setup().get();
        ContactsTestbed.idle();
        return main;
    }

    /** The licence screen, opened from the drawer. */
    private <F extends Fragment> F openLicence(Class<F> type) {
        main.findViewById(R.id.layout_menu_license).performClick();
        ContactsTestbed.idle();
        main.getSupportFragmentManager().executePendingTransactions();
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.layout_content));
    }

    private static boolean started(Intent intent, String action, String data, String body) {
        return intent != null && action.equals(intent.getAction()) && data.equals(String.valueOf(intent.getData()))
                && (body == null || body.equals(intent.getStringExtra("sms_body")));
    }

    /** M9: the main screen's background check asks the server, which refuses: nothing is extended, the check is stamped. */
    @Test
    public void backgroundCheckIsRefused() throws Exception {
        registered("VN", "viettel");
        Intent check;
        do {
            check = shadowOf(ContactsTestbed.app).getNextStartedService();
        } while (!CheckLicenseService.class.getName().equals(check.getComponent().getClassName()));
        Robolectric.buildService(CheckLicenseService.class, check).create().get().onHandleIntent(check);
        assertTrue((Long) PrefsStore.getValue("fa", 0L) > 0);
        assertEquals(0L, (long) (Long) PrefsStore.getValue("fb", 0L));
        assertEquals(1, TrialManager.getLicenseStatus(ContactsTestbed.app)); // expired
    }

    /** M10 / M11: without a licence the screen shows the expired state with the SMS to send; "register" sends it; the operator's activation SMS licenses the phone. */
    @Test
    public void expiredLicenceOffersTheSms() throws Exception {
        registered("VN", "viettel");
        LicenseFragmentv2 licence = openLicence(LicenseFragmentv2.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_expire).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_active).getVisibility());
        String compose = licence.tvCompose.getText().toString();
        assertTrue(compose, compose.contains("9999") && compose.contains("DK"));
        Spanned register = (Spanned) licence.tvRegister.getText();
        register.getSpans(0, register.length(), ClickableSpan.class)[0].onClick(licence.tvRegister);
        ContactsTestbed.confirm();
        assertTrue(started(shadowOf(main).getNextStartedActivity(), Intent.ACTION_SENDTO, "smsto:9999", "DK"));
        assertEquals(1, TrialManager.getLicenseStatus(ContactsTestbed.app)); // still expired until the operator answers
        IncomingSms.licenceBought(ContactsTestbed.app);
        assertEquals(0, TrialManager.getLicenseStatus(ContactsTestbed.app));
    }

    /** M12: a gift code goes to the server upper-cased; the stand-in refuses it and the user is told. */
    @Test
    public void giftCodeRefused() throws Exception {
        registered("VN", "viettel");
        openLicence(LicenseFragmentv2.class);
        main.findViewById(R.id.bt_input_gift_code).performClick();
        ContactsTestbed.idle();
        GiftCodeDialog dialog = (GiftCodeDialog) ShadowDialog.getLatestDialog();
        dialog.codeInput.setText(" gift-2026 ");
        dialog.findViewById(R.id.bt_positive).performClick();
        ContactsTestbed.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.license_gift_code_invalidate), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** M13: Bitel (Peru): the weekly package asked for on the licence screen is refused by the server. */
    @Test
    public void bitelWeeklyPackageRefused() throws Exception {
        registered("PE", "bitel");
        BitelLicenseFragmentv2 licence = openLicence(BitelLicenseFragmentv2.class);
        View buy = licence.parentLicenseState.findViewById(R.id.btn_bitel_buy_7days);
        assertEquals(View.VISIBLE, buy.getVisibility()); // expired: packages offered
        buy.performClick();
        ContactsTestbed.idle();
        BitelLicenseFragmentv2.UpgradeDialog dialog = (BitelLicenseFragmentv2.UpgradeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_confirm).performClick();
        TextView state = (TextView) dialog.findViewById(R.id.tv_state);
        ContactsTestbed.until(() -> state.getText().length() > 0);
        assertEquals(main.getString(R.string.error_server), state.getText().toString());
    }

    /** M14: friends chosen from the contacts get the invitation SMS, and the server is told whom. */
    @Test
    public void invitedFriendsGetTheSms() throws Exception {
        registered("VN", "viettel");
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        openLicence(LicenseFragmentv2.class);
        main.findViewById(R.id.bt_invite_friend).performClick();
        ContactsTestbed.idle();
        main.getSupportFragmentManager().executePendingTransactions();
        InviteFriendsFragment invite = (InviteFriendsFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        ContactsTestbed.until(() -> invite.recyclerView.getChildCount() > 0);
        invite.recyclerView.getChildAt(0).performClick();
        // As onChoose does, with the screen popped before the thread runs.
        InviteSendThread send = new InviteSendThread(invite);
        main.getSupportFragmentManager().popBackStack();
        ContactsTestbed.idle();
        send.run();
        assertEquals("[[\"84912000111\"]]", StandInServer.records(ContactsTestbed.NUMBER, "invite").toString());
        boolean sms = false;
        for (Intent next; (next = shadowOf(ContactsTestbed.app).getNextStartedActivity()) != null; ) {
            sms |= started(next, Intent.ACTION_SENDTO, "smsto:0912000111", null);
        }
        assertTrue(sms);
    }

    /** The phone's contacts: one phone number ("display_name", "data1"). */
    public static class Phones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor phones = new MatrixCursor(projection);
            phones.addRow(new Object[]{"Anh Ba", "0912000111"});
            return phones;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** M15: a pro feature (adding to the spam blacklist) without a licence shows the expiry dialog; "detail" opens the licence screen. */
    @Test
    public void proFeatureRefusedWithoutLicence() throws Exception {
        SpamTestbed.setUp();
        PrefsStore.storeValue("fb", 0L); // the testbed bought a licence; it has run out
        main = (MSActivity) SpamTestbed.open().getActivity();
        AntiSpamMainFragment spam = SpamTestbed.find(main.getSupportFragmentManager().getFragments(), AntiSpamMainFragment.class);
        spam.pager.setCurrentItem(1); // blacklist
        ContactsTestbed.idle();
        AntiSpamListFragment black = null;
        for (Fragment f : spam.getChildFragmentManager().getFragments()) {
            if (f instanceof AntiSpamListFragment && ((AntiSpamListFragment) f).listType == -1) black = (AntiSpamListFragment) f;
        }
        black.fcbAdd.performClick();
        ContactsTestbed.idle();
        ViscDialog expired = (ViscDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.license_expired_dialog_title), expired.tvTitle.getText().toString());
        expired.button1.performClick(); // licence detail
        ContactsTestbed.idle();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof LicenseFragmentv2);
    }
}
