/*
 * Click handler for one child row of the resolve list. It keeps the adapter, the row holder and
 * two indices captured when the row was bound. On click it builds a popup menu anchored at the
 * holder's ibMenu view and shows it.
 */
package app.scan.core.adapter;

import android.view.View;

import app.scan.core.model.issue.ThreatInfo;

import com.welrozo.mobilesecurity.antimalware.adapter.ResolveAdapter;

public class ResolveClickListener implements View.OnClickListener {
    public final ResolveAdapter adapter;
    public final ResolveAdapter.ChildViewHolder holder;
    public final int index;
    public final ThreatInfo.ChildItemMenuFactory callback;
    public final int position;

    public ResolveClickListener(ResolveAdapter adapter, ThreatInfo.ChildItemMenuFactory callback, ResolveAdapter.ChildViewHolder holder, int position, int index){
        this.adapter = adapter;
        this.callback = callback;
        this.holder = holder;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With no factory set the click does nothing. Otherwise the factory gets the adapter's
        // context and self, plus position and index exactly as stored.
        if(callback != null){
            callback.createMenu(ResolveAdapter.getContext(adapter),holder.ibMenu,ResolveAdapter.getSelf(adapter),position,index).show();
        }

    }
}
