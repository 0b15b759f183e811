/*
 * Finishes the held activity on any broadcast it receives; it ignores the intent, so the filter it
 * is registered with decides which broadcasts close the screen.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.MSActivity;

public class FinishActivityReceiver extends BroadcastReceiver{
    public final MSActivity getActivity;

    public FinishActivityReceiver(MSActivity getActivity) {
        this.getActivity = getActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.getActivity.finish();
    }
}
