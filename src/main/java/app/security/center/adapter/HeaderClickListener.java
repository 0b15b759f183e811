/*
 * Relays a click on a section header's importance button to the adapter's listener, and does
 * nothing when no listener is set.
 */
package app.security.center.adapter;

import android.view.View;

public class HeaderClickListener implements View.OnClickListener {

    public final SecurityCenterAdapter adapter;

    public HeaderClickListener(SecurityCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            adapter.listener.onHeaderClick(view);
        }
    }
}
