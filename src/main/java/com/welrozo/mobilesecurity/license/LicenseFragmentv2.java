/*
 * Shows the license screen: a feature table that is built when the view is created, and a status
 * area that is refreshed on every resume. The factory methods choose this class or
 * BitelLicenseFragmentv2 by the stored operator and pass a "main" flag, which onViewCreated hands
 * to setupToolbar. onViewCreated fills the table with addHeader and addDetailRow for each function
 * the loaded config enables. onResume reads the license status from TrialManager, then either
 * fills the SMS and register text for the expired state or fills up to three title lines for the
 * active state.
 */
package com.welrozo.mobilesecurity.license;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.context.LocaleHelper;
import app.files.AppUtils;
import app.license.BuyLicenseSpan;
import app.license.ScrollFadeListener;
import app.log.TaggedLogger;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;
import app.util2.TrialManager;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LicenseFragmentv2 extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.scrollView)
    public NestedScrollView scrollView;
    @Bind(R.id.img_logo)
    public ImageView imgLogo;
    @Bind(R.id.layout_table_license)
    public LinearLayout layoutTableLicense;
    @Bind(R.id.layout_overhead)
    public View layoutOverHead;
    @Bind(R.id.tv_overhead_compose)
    public TextView tvOverheadCompose;
    @Bind(R.id.tv_compose)
    public TextView tvCompose;
    @Bind(R.id.tv_overhead_register)
    public TextView tvOverheadRegister;
    @Bind(R.id.tv_register)
    public TextView tvRegister;

    /**
     * Within this class it is read and written only by the static accessors near the end.
     */
    public int licenseState;
    public TaggedLogger logger3 = new TaggedLogger("", LicenseFragmentv2.class.getSimpleName());

    public LicenseFragmentv2() {
        // Required empty public constructor
    }

    /**
     * Stores "main" as true, so onViewCreated passes true to setupToolbar. When the operator saved
     * through LocaleHelper equals "PE", a BitelLicenseFragmentv2 is returned instead. Either way
     * the caller receives it typed as PermissionFragment.
     */
    public static PermissionFragment newMainFragment() {
        if ("PE".equals(LocaleHelper.getStoredOperator(MSApplication.instance))) {
            BitelLicenseFragmentv2 licenseFragment = new BitelLicenseFragmentv2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("main", true);
            licenseFragment.setArguments(bundle);
            return licenseFragment;
        } else {
            LicenseFragmentv2 licenseFragment = new LicenseFragmentv2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("main", true);
            licenseFragment.setArguments(bundle);
            return licenseFragment;
        }
    }

    /**
     * Same operator check as newMainFragment, but stores "main" as false, which onViewCreated
     * forwards to setupToolbar.
     */
    public static PermissionFragment newSubFragment() {
        if ("PE".equals(LocaleHelper.getStoredOperator(MSApplication.instance))) {
            BitelLicenseFragmentv2 licenseFragment = new BitelLicenseFragmentv2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("main", false);
            licenseFragment.setArguments(bundle);
            return licenseFragment;
        } else {
            LicenseFragmentv2 licenseFragment = new LicenseFragmentv2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("main", false);
            licenseFragment.setArguments(bundle);
            return licenseFragment;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_licensev2, null);
    }

    /**
     * Runs on every resume, so the status area is recomputed each time the fragment returns to the
     * foreground. These views are looked up through the activity rather than the fragment's own
     * view, so they must already be in the activity's hierarchy; otherwise findViewById returns
     * null and the calls on it throw.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Status 1 switches both the main pair and the overlay pair to their expire layouts; any
        // other value shows the active ones.
        if (TrialManager.getLicenseStatus(getActivity()) == 1) {
            getActivity().findViewById(R.id.layout_active).setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_expire).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_overlay_active).setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_overlay_expire).setVisibility(View.VISIBLE);
            // The SMS number and the command are each wrapped in bold, coloured font markup and
            // substituted into the license_compse_sms format string. The whole result is then
            // parsed by Html.fromHtml into styled text.
            Spanned html = Html.fromHtml(getString(R.string.license_compse_sms,
                    String.format(Locale.ENGLISH, "<font color=\"#2fb4a2\"><b>%s</b></font>", ConfigLoader.config.smsNumber),
                    String.format(Locale.ENGLISH, "<font color=\"#2fb4a2\"><b>%s</b></font>", ConfigLoader.config.smsCommand)));
            // The same Spanned goes to both the overhead copy and the body copy, so the two show
            // identical text.
            tvOverheadCompose.setText(html);
            tvCompose.setText(html);

            // Upper-cases the register string and covers its whole length with BuyLicenseSpan and
            // bold. This one SpannableString instance is then shared by both register views.
            SpannableString spannedString = new SpannableString(getString(R.string.register).toUpperCase());
            spannedString.setSpan(new BuyLicenseSpan(this), 0, spannedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOverheadRegister.setText(spannedString);
            // LinkMovementMethod makes the TextView route touch events to the spans in its text;
            // without it, clickable spans never receive clicks.
            tvOverheadRegister.setMovementMethod(LinkMovementMethod.getInstance());

            tvRegister.setText(spannedString);
            tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            getActivity().findViewById(R.id.layout_active).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_expire).setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_overlay_active).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_overlay_expire).setVisibility(View.GONE);
            // No locale is given, so the device's default locale is used. The pattern gives
            // two-digit day, two-digit month and four-digit year, separated by slashes.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            ((Integer) PrefsStore.getValueWithContext("fc", 0, getActivity())).intValue();
            // "fh" chooses the title set. When it was never stored, the default 1 falls through to
            // the final else branch, as does any value other than 2 or 3.
            int currDays = (Integer) PrefsStore.getValueWithContext("fh", 1, getActivity());
            SpannableString tag1 = null;
            SpannableString tag2 = null;
            SpannableString tag3 = null;

            // Value 2 sets only the first title. tag2 and tag3 stay null, so their views are
            // hidden further down.
            if (currDays == 2) {
                tag1 = new SpannableString(getString(R.string.license_title_active_for_vietteler));
            } else if (currDays == 3) {
                // Value 3 differs from the default branch only in the string used for the first
                // title. Both branches show the active label and the start date, styled in the
                // accent colour, bold and 1.5 times the text size.
                tag1 = new SpannableString(getString(R.string.license_title_active_for_vip));
                tag2 = new SpannableString(getString(R.string.license_label_active));
                tag3 = new SpannableString(format.format(TrialManager.getStartCalendar(getActivity()).getTime()));
                tag3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorAccent)), 0, tag3.length(), 0);
                tag3.setSpan(new StyleSpan(Typeface.BOLD), 0, tag3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tag3.setSpan(new RelativeSizeSpan(1.5f), 0, tag3.length(), 0);
            } else {
                tag1 = new SpannableString(getString(R.string.license_title_active));
                tag2 = new SpannableString(getString(R.string.license_label_active));
                tag3 = new SpannableString(format.format(TrialManager.getStartCalendar(getActivity()).getTime()));
                tag3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorAccent)), 0, tag3.length(), 0);
                tag3.setSpan(new StyleSpan(Typeface.BOLD), 0, tag3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tag3.setSpan(new RelativeSizeSpan(1.5f), 0, tag3.length(), 0);
            }
            // Each title exists twice, as an overhead copy and a body copy, and each pair is
            // shown, filled or hidden together.
            TextView tag1View = (TextView) getActivity().findViewById(R.id.tv_overhead_title1);
            TextView tag2View = (TextView) getActivity().findViewById(R.id.tv_overhead_title2);
            TextView tag3View = (TextView) getActivity().findViewById(R.id.tv_overhead_title3);
            TextView tag4 = (TextView) getActivity().findViewById(R.id.tv_title1);
            TextView tag5 = (TextView) getActivity().findViewById(R.id.tv_title2);
            TextView tag6 = (TextView) getActivity().findViewById(R.id.tv_title3);

            // TextUtils.isEmpty is true for null as well as for empty text, so an unset tag hides
            // both of its views instead of leaving old text visible.
            if (!TextUtils.isEmpty(tag1)) {
                tag1View.setVisibility(View.VISIBLE);
                tag4.setVisibility(View.VISIBLE);
                tag1View.setText(tag1);
                tag4.setText(tag1);
            } else {
                tag1View.setVisibility(View.GONE);
                tag4.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tag2)) {
                tag2View.setVisibility(View.VISIBLE);
                tag5.setVisibility(View.VISIBLE);
                tag2View.setText(tag2);
                tag5.setText(tag2);
            } else {
                tag2View.setVisibility(View.GONE);
                tag5.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tag3)) {
                tag3View.setVisibility(View.VISIBLE);
                tag6.setVisibility(View.VISIBLE);
                tag3View.setText(tag3);
                tag6.setText(tag3);
            } else {
                tag3View.setVisibility(View.GONE);
                tag6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, or without the "main" key (as with the public no-argument
        // constructor), the toolbar is set up as if main were true.
        if (arguments != null && arguments.containsKey("main")) {
            setupToolbar(toolbar, R.string.license_title_cap, arguments.getBoolean("main"));
        } else {
            setupToolbar(toolbar, R.string.license_title_cap, true);
        }

        // The table starts at 60% opacity. The scroll listener is given this fragment.
        layoutTableLicense.setAlpha(0.6f);

        scrollView.setOnScrollChangeListener(new ScrollFadeListener(this));

        // Each enabled function adds a header followed by its rows, in this fixed order. The two
        // booleans choose tick or untick for the license column and the free-registration column.
        // For example, the anti-virus block adds one header and two rows, and the second row has
        // an untick in the license column.
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_VIRUS)) {
            addHeader(layoutTableLicense, getString(R.string.license_scan_virus));
            addDetailRow(layoutTableLicense, getString(R.string.license_scan_virus_scan_virus), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_scan_virus_resolve_virus), false, true);
        }

        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_SECURITY_CENTER)) {
            addHeader(layoutTableLicense, getString(R.string.license_security_center));
            addDetailRow(layoutTableLicense, getString(R.string.license_security_center_recv_alert), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_security_center_recv_news), true, true);
        }
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_SPAM)) {
            addHeader(layoutTableLicense, getString(R.string.license_anti_spam));
            addDetailRow(layoutTableLicense, getString(R.string.license_anti_spam_black_list), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_anti_spam_history_list), true, true);
        }
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_SMS_FIREWALL)) {
            addHeader(layoutTableLicense, getString(R.string.license_sms_firewall));
            addDetailRow(layoutTableLicense, getString(R.string.license_sms_firewall_on_off), false, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_sms_firewall_history_list), true, true);
        }
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_ANTI_THEFT)) {
            addHeader(layoutTableLicense, getString(R.string.license_antitheft));
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_get_location), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_take_picture), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_wipe_data), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_lock), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_hide_icon), true, true);
            addDetailRow(layoutTableLicense, getString(R.string.license_antitheft_sms_call), true, true);
        }
        // The tools header is added when at least one of the three functions is enabled, and then
        // only the enabled ones get a row, so this header always has at least one row beneath it.
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT) ||
                ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_APP_LOCK) ||
                ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_CLEANER)) {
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
        // The overhead layout is hidden every time the view is created, after the table is filled.
        layoutOverHead.setVisibility(View.GONE);
    }

    // Static accessors for the state and logger fields
    public static int getLicenseState(LicenseFragmentv2 fragment) {
        return fragment.licenseState;
    }

    /**
     * Returns the value it stores, so an assignment and its use can sit in one expression.
     */
    public static int setLicenseState(LicenseFragmentv2 fragment, int state) {
        fragment.licenseState = state;
        return state;
    }

    public static TaggedLogger getLogger(LicenseFragmentv2 fragment) {
        return fragment.logger3;
    }

    /**
     * The license_header layout must have a TextView root, or this cast fails. The header is 25dp
     * high, with margins of 20dp left and right, 7dp above and 3dp below, each converted with
     * AppUtils.dpToPx.
     */
    public final void addHeader(ViewGroup container, String title) {
        TextView tvHeader = (TextView) View.inflate(getActivity(), R.layout.license_header, null);
        tvHeader.setText(title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(getActivity(), 25));
        layoutParams.setMargins(AppUtils.dpToPx(getActivity(), 20),
                AppUtils.dpToPx(getActivity(), 7),
                AppUtils.dpToPx(getActivity(), 20),
                AppUtils.dpToPx(getActivity(), 3));
        container.addView(tvHeader, layoutParams);
    }

    /**
     * Relies on license_detail having a LinearLayout root whose children are, in order, the title
     * TextView and two ImageViews; reordering that layout breaks these casts. withLicense sets the
     * first icon and withFreeReg the second: ic_tick for true, ic_untick for false.
     */
    public final void addDetailRow(ViewGroup container, String title, boolean withLicense, boolean withFreeReg) {
        LinearLayout detailRow = (LinearLayout) View.inflate(getActivity(), R.layout.license_detail, null);
        ((TextView) detailRow.getChildAt(0)).setText(title);
        ((ImageView) detailRow.getChildAt(1)).setImageResource(withLicense ? R.drawable.ic_tick : R.drawable.ic_untick);
        ((ImageView) detailRow.getChildAt(2)).setImageResource(withFreeReg ? R.drawable.ic_tick : R.drawable.ic_untick);
        // Each row fills the container's width and wraps its own height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailRow.setMinimumWidth(AppUtils.dpToPx(getActivity(), 25));
        container.addView(detailRow, layoutParams);
    }
}
