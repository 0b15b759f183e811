/*
 * Click handler shared across rows that reads the row index from the clicked view's tag, flips
 * that app's selected flag and refreshes the adapter.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;

public class ItemToggleClickListener implements View.OnClickListener {
    public final SupportUploadFragment.AppAdapter adapter;

    public ItemToggleClickListener(SupportUploadFragment.AppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer index; the cast unboxes it, so a null or non-Integer tag
        // throws.
        int pos = (int) v.getTag();
        this.adapter.fragment.apps.get(pos).selected = !this.adapter.fragment.apps.get(pos).selected;
        this.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
