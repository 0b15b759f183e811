/*
 * Mirrors a check box onto the list in the AlroTecFragment pager. When the box is toggled, the
 * adapter of the page currently in the primary slot selects or clears every row, but only if that
 * page is an AntiSpamListFragment.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;

public class AlroTecCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlroTecFragment mainView;

    public AlroTecCheckedListener(AlroTecFragment mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        android.support.v4.app.Fragment fragment = AlroTecFragment.getPagerAdapter(mainView).primaryFragment;
        // Any other page type in the primary slot ignores the toggle, so nothing is cast or
        // changed.
        if (fragment instanceof AntiSpamListFragment) {
            AntiSpamListFragment smsListFragment = (AntiSpamListFragment) fragment;
            smsListFragment.adapter.setSelectAll(isChecked);
        }
    }
}
