package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AlroTecFragment;

public class AlroTecPageListener implements a.b.h.j.x.f {
    public AlroTecPageListener(AlroTecFragment alroTecFragment) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position) {
        // selectedTab is static, so one value is shared by every AlroTecFragment instance.
        AlroTecFragment.selectedTab = position;
    }
}
