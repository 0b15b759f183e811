/*
 * Drives the license screen header from the scroll offset. Past the logo's layout height, it shows
 * the overlay header and makes the logo opaque. Within that height, it hides the overlay and fades
 * the logo out while fading the license table in.
 */
package app.license.subscription;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;

public class HeaderScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final BitelLicenseFragmentv2 fragment;

    public HeaderScrollListener(BitelLicenseFragmentv2 bitelLicenseFragmentv2) {
        fragment = bitelLicenseFragmentv2;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored first because every later read goes through the fragment's getter.
        BitelLicenseFragmentv2.setScrollY(fragment, scrollY);
        // Strictly greater, so at exactly the logo height the fade branch runs.
        if (BitelLicenseFragmentv2.getScrollY(fragment) > fragment.imgLogo.getLayoutParams().height) {
            BitelLicenseFragmentv2.getLogger(fragment).info("Scroll over header");
            if (fragment.parentOverHead.getVisibility() != View.VISIBLE) {
                fragment.parentOverHead.setVisibility(View.VISIBLE);
            }
            // setAlpha needs API 11, so older devices skip all alpha changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                fragment.imgLogo.setAlpha(1.0f);
            }
        } else {
            if (fragment.parentOverHead.getVisibility() != View.GONE) {
                fragment.parentOverHead.setVisibility(View.GONE);
            }
            // The logo fades 1.5 times faster than the scroll. With height 200 and scrollY 100,
            // alpha is (200-150)/200 = 0.25, and from about scrollY 133 it clamps to 0.
            float imgPercent = (float) (fragment.imgLogo.getLayoutParams().height - (BitelLicenseFragmentv2.getScrollY(fragment) * 1.5)) / (float) fragment.imgLogo.getLayoutParams().height;
            imgPercent = imgPercent < 0.0f ? 0.0f : imgPercent;
            imgPercent = imgPercent > 1.0f ? 1.0f : imgPercent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                fragment.imgLogo.setAlpha(imgPercent);
            }
            // The table starts at 0.6 at scrollY 0 and reaches 1 once logo alpha falls to 0.4. For
            // example, 0.25 gives 1.35, clamped to 1.
            float tablePercent = (float) ((1.0f - imgPercent) + 0.6);
            tablePercent = tablePercent < 0.0f ? 0.0f : tablePercent;
            tablePercent = tablePercent > 1.0f ? 1.0f : tablePercent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                fragment.layoutTableLicense.setAlpha(tablePercent);
            }
            BitelLicenseFragmentv2.getLogger(fragment).info("scrollY <= imgLogo.getLayoutParams().height, percent %d", imgPercent);
        }
    }
}
