/*
 * Click handler bound to one fixed row index that flips that app's selected flag in the upload
 * fragment's list and refreshes the adapter.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;

public class ItemToggleAtPositionListener implements View.OnClickListener {
    public final SupportUploadFragment.AppAdapter adapter;
    public final int position;

    public ItemToggleAtPositionListener(SupportUploadFragment.AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed when the listener is created and must still be within fragment.apps
        // when clicked, or get throws IndexOutOfBoundsException.
        adapter.fragment.apps.get(this.position).selected = !adapter.fragment.apps.get(this.position).selected;
        // notifyDataSetChanged redraws every row so the checkbox reflects the flipped flag.
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
