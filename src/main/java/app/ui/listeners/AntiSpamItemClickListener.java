/*
 * Gives single selection to taps on an anti-spam list while its adapter is in mode 0. The tapped
 * row becomes the only checked item, and a reset runnable is scheduled for five seconds later.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

import app.cache.model.AntiSpamItem;

public class AntiSpamItemClickListener implements AdapterView.OnItemClickListener {
    public final AntiSpamListFragment mainView;

    public AntiSpamItemClickListener(AntiSpamListFragment mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mainView.adapter.mode == 0) {
            // Every visible item is rewritten, so a tap on row 2 leaves only item 2 checked and
            // all others unchecked.
            for(int i = 0; i < AntiSpamListFragment.getVisibleNumbers(mainView).size(); i++) {
                ((AntiSpamItem) AntiSpamListFragment.getVisibleNumbers(mainView).get(i)).checked = i == position;
            }
            mainView.adapter.notifyDataSetChanged();

            // Removing the pending callback first restarts the five-second timer on each tap, so
            // two quick taps give one reset, 5000 ms after the last one.
            AntiSpamListFragment.getHandler(mainView).removeCallbacks(AntiSpamListFragment.getResetRunnable(mainView));
            // The shared runnable is told which row it belongs to before it is posted again.
            AntiSpamListFragment.getResetRunnable(mainView).position = position;
            AntiSpamListFragment.getHandler(mainView).postDelayed(AntiSpamListFragment.getResetRunnable(mainView), 5000L);
        }
    }
}
