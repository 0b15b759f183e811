/*
 * Holds the tabs adapter given at construction so it can serve as an AlroTecSetting callback; it
 * declares no methods of its own.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AlroTecFragment;
import com.welrozo.mobilesecurity.ui.AlroTecSetting;

public class AlroTecSettingListener implements AlroTecSetting.Callback {
    public final AlroTecFragment.TabsAdapter callback;

    public AlroTecSettingListener(AlroTecFragment.TabsAdapter callback) {
        this.callback = callback;
    }
}
