package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AlroTecSetting;

public class AlroTecLinkSpan extends ClickableSpan {
    public final AlroTecSetting setting;

    public AlroTecLinkSpan(AlroTecSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing until a callback is set. When one is set, it must be a
        // AlroTecSettingListener for the cast to succeed. It switches to the whitelist tab.
        if (AlroTecSetting.getCallback(setting) != null) {
            ((AlroTecSettingListener) AlroTecSetting.getCallback(setting)).callback.owner.pager.setCurrentItem(1, true);
        }
    }
}
