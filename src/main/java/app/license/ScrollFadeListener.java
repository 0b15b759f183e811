/*
 * Drives the license screen's header effect from the scroll position. The position is stored on
 * the fragment and then compared with the logo's layout height. Past the logo, a fixed overlay
 * header is shown; before it, the logo and the license table are faded against each other.
 */
package app.license;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.welrozo.mobilesecurity.license.LicenseFragmentv2;

public class ScrollFadeListener implements NestedScrollView.OnScrollChangeListener {
    public final LicenseFragmentv2 fragment;

    public ScrollFadeListener(LicenseFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored first, because both branches below read the position back through
        // getLicenseState.
        LicenseFragmentv2.setLicenseState(fragment, scrollY);
        try {
            //scroll view is scrolled past the my_header
            if (LicenseFragmentv2.getLicenseState(fragment) > fragment.imgLogo.getLayoutParams().height) {
                LicenseFragmentv2.getLogger(fragment).debug("Scroll over header");
                // Visibility is changed only when it differs, which avoids a redundant call on
                // every scroll event.
                if (fragment.layoutOverHead.getVisibility() != View.VISIBLE) {
                    fragment.layoutOverHead.setVisibility(View.VISIBLE);
                }
                fragment.imgLogo.setAlpha(1F);
            } else {
                if (fragment.layoutOverHead.getVisibility() != View.GONE) {
                    fragment.layoutOverHead.setVisibility(View.GONE);
                }

                // logo fades out as the content scrolls up
                float deltaAlpha = (float) ((fragment.imgLogo.getLayoutParams().height - LicenseFragmentv2.getLicenseState(fragment) * 1.5));

                // percent = (h - 1.5·y) / h, clamped to 0..1, so the logo is fully faded once y
                // reaches two thirds of its height. For example, h = 200 and y = 20 give 170/200 =
                // 0.85.
                float percent = deltaAlpha / (float) fragment.imgLogo.getLayoutParams().height;
                if (percent < 0F) {
                    percent = 0F;
                }

                if (percent > 1F) {
                    percent = 1F;
                }

                fragment.imgLogo.setAlpha(percent);

                // The table fades the opposite way but never drops below 0.6. y = 0 gives 0.6, y =
                // 20 gives 0.75, and the value is capped at 1 once percent falls to 0.6 or less.
                float alphaAddition = (float) (1F - percent + 0.6);//Alpha max:1
                if (alphaAddition < 0F) {
                    alphaAddition = 0F;
                }

                if (alphaAddition > 1F) {
                    alphaAddition = 1F;
                }

                fragment.layoutTableLicense.setAlpha(alphaAddition);
                LicenseFragmentv2.getLogger(fragment).debug("scrollY <= imgLogo.getLayoutParams().height, percent %d", percent);
            }
        } catch (Exception e) {

        }
    }
}
