/*
 * RecyclerView adapter that shows each ContactItem as a fixed-height row with three text columns:
 * the name, then addedTime and changedTime passed through AppUtils.formatPhoneNumberForRegion. The
 * constructor works out the row width (screen width minus 30 dp) and row height (50 dp) once.
 * onBindViewHolder then sizes each row and its columns from those values. It also attaches an
 * ItemClickHandler that forwards the clicked view and position to clickListener. BackupViewHolder
 * keeps the three TextViews found in the layout inflated by onCreateViewHolder.
 */
package app.files;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;
import java.util.List;

public class BackupAdapter extends RecyclerView.Adapter {
    /**
     * Click listener for adapter itemView Menu item
     */
    public BackupAdapter.ItemListener clickListener;
    /**
     * List items for binding to View holder
     */
    public List<ContactItem> items = new ArrayList();
    /**
     * Used to inflate row layouts; set by the constructor.
     */
    public Context context;
    /**
     * Width for item layout
     */
    public int itemWidth = 0;
    /**
     * Height for item layout
     */
    public int rowHeight = 0;
    /**
     * Extra space below the last row only; stays 0 unless a caller sets it.
     */
    public int bottomMargin = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns BackupViewHolder instances.
        BackupAdapter.BackupViewHolder holder = (BackupAdapter.BackupViewHolder)viewHolder;
        ContactItem item = this.items.get(position);

        // Fresh params on every bind, so a recycled row never keeps the margin it had at another
        // position.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, this.rowHeight);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        // Only the final position gets bottomMargin, e.g. with 5 items only position 4.
        if (position == this.items.size() - 1) {
            rowParams.setMargins(0, 0, 0, this.bottomMargin);
        } else {
            rowParams.setMargins(0, 0, 0, 0);
        }

        holder.itemView.setLayoutParams(rowParams);
        // A new handler per bind captures the position this row now shows, since recycled views
        // change position.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, position));

        // Columns take 30%, 35% and 35% of itemWidth, with MATCH_PARENT height. Example:
        // itemWidth 1000 px gives 300, 350 and 350.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams((int) ((float) this.itemWidth * 3.0f / 10.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        holder.nameView.setLayoutParams(nameParams);

        LinearLayout.LayoutParams oldNumberParams = new LinearLayout.LayoutParams((int) ((float) this.itemWidth * 3.5f / 10.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        oldNumberParams.gravity = Gravity.CENTER_VERTICAL;
        holder.oldNumberView.setLayoutParams(oldNumberParams);

        LinearLayout.LayoutParams newNumberParams = new LinearLayout.LayoutParams((int) ((float) this.itemWidth * 3.5f / 10.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        newNumberParams.gravity = Gravity.CENTER_VERTICAL;
        holder.newNumberView.setLayoutParams(newNumberParams);

        holder.nameView.setText(item.name);
        holder.oldNumberView.setText(AppUtils.formatPhoneNumberForRegion(item.addedTime));
        holder.newNumberView.setText(AppUtils.formatPhoneNumberForRegion(item.changedTime));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root params, which is why
        // onBindViewHolder sets row params every time.
        View itemView = View.inflate(this.context, R.layout.item_backup_contact_stand, null);
        return new BackupAdapter.BackupViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public BackupAdapter(Context ctx, List<ContactItem> contactItems) {
        this.context = ctx;
        // The caller's list is kept by reference, so getItemCount and binding follow later changes
        // to it.
        this.items = contactItems;
        int screenWidth = AppUtils.getScreenSize(ctx).x;
        // Example: if dpToPx(ctx, 30) gives 90 px, a 1080 px wide screen yields itemWidth 990,
        // split 297/346/346 across the columns.
        this.itemWidth = screenWidth - AppUtils.dpToPx(ctx, 30);
        this.rowHeight = AppUtils.dpToPx(ctx, 50);
    }

    public class BackupViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView oldNumberView;
        public TextView newNumberView;

        /**
         * Looks up the three column views once, so binding does not search the view tree again.
         */
        public BackupViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.oldNumberView = (TextView) itemView.findViewById(R.id.tv_old_number);
            this.newNumberView = (TextView) itemView.findViewById(R.id.tv_new_number);
        }
    }


    /**
     * Clicks cast the listener to DetailItemMenuHandler.
     */
    public interface ItemListener {
        void onItemMenuClick(View view, int position);
    }
}
