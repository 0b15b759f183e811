package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AlroTecFragment;

public class AlroTecPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    public AlroTecPageListener(AlroTecFragment alroTecFragment) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // selectedTab is static, so one value is shared by every AlroTecFragment instance.
        AlroTecFragment.selectedTab = position;
    }
}
