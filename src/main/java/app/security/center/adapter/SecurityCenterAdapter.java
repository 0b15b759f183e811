/*
 * Binds the security center list: a state header sized from the screen, section headers, and feed
 * rows for alerts and news. Each item's getKind is its view type, onCreateItemViewHolder picks a
 * layout and holder for it, and onBindItemViewHolder casts the item to the model that matches the
 * holder. Clicks on section buttons and feed rows reach SecurityCenterListener through
 * HeaderClickListener and ChildClickListener. Alert rows without a thumbnail get a bundled icon
 * path written into the item itself, so the lookup runs once per item.
 */
package app.security.center.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.files.AppUtils;
import app.security.center.model.AlertItem;
import app.security.center.model.CounterItem;
import app.security.center.model.DisplayItem;
import app.security.center.model.FeedItem;
import app.security.center.model.NewsItem;
import app.security.center.model.SimpleItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.welrozo.mobilesecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecurityCenterAdapter extends LoadMoreAdapter {
    public SecurityCenterListener listener;
    /**
     * Hides the superclass list; the constructor points both fields at the same list, so
     * placeholders added by the base class show up here too.
     */
    public List<DisplayItem> items = new ArrayList<>();
    public Context context;
    public float headerHeight;

    public interface SecurityCenterListener {
        void onHeaderClick(View view);

        void onChildClick(View view, int position, DisplayItem item);
    }

    public SecurityCenterAdapter(Context ctx, List<DisplayItem> items) {
        super(items);
        this.context = ctx;
        this.items = items;
        // The header height is the screen size's y value divided by 2.5, so 1920 gives 768 pixels.
        headerHeight = AppUtils.getScreenSize(ctx).y / 2.5f;
        if (AppUtils.getScreenSize(ctx).x / 4 <= 250) {
            int quarterWidth = AppUtils.getScreenSize(ctx).x / 4;
        }
        // Ids are the positions themselves (see getItemId), so an id follows its row, not its
        // content.
        setHasStableIds(true);
        // Placeholder rows still take a slot but show no progress bar.
        showProgress = false;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Each holder expects a set model at its position: state rows a SimpleItem, headers a
        // CounterItem, feed rows a FeedItem; any other item there throws ClassCastException.
        if (holder instanceof StateViewHolder) {
            // A code of zero or below shows the safe color and icon; any positive code shows the
            // alert color and icon.
            if (((SimpleItem) items.get(position)).code <= 0) {
                ((StateViewHolder) holder).root.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_state_safe));
                ((StateViewHolder) holder).stateIcon.setImageResource(R.drawable.security_center_safe);
            } else {
                ((StateViewHolder) holder).root.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_state_unsafe));
                ((StateViewHolder) holder).stateIcon.setImageResource(R.drawable.ic_security_center_header_has_alert);
            }
        } else if (holder instanceof HeaderViewHolder) {
            // The empty message shows only when count is 0 and has text only for position 20; the
            // importance button shows only for position 10, its icon follows selected, and its
            // click goes to onHeaderClick.
            CounterItem item = (CounterItem) items.get(position);
            ((HeaderViewHolder) holder).emptyText.setVisibility(item.count == 0 ? View.VISIBLE : View.GONE);
            ((HeaderViewHolder) holder).emptyText.setText((item.position == 20) ? context.getString(R.string.security_center_alert_empty) : "");
            ((HeaderViewHolder) holder).title.setText(item.label);
            ((HeaderViewHolder) holder).importanceButton.setVisibility((item.position == 10) ? View.VISIBLE : View.GONE);
            ((HeaderViewHolder) holder).importanceButton.setOnClickListener(new HeaderClickListener(this));
            ((HeaderViewHolder) holder).importanceButton.setImageResource((item.selected) ? R.drawable.ic_active_importance : R.drawable.ic_deactive_importance);
        } else if (holder instanceof ChildViewHolder) {
            // A new click listener is set on every bind, so it carries whichever item is at this
            // position now.
            FeedItem item = (FeedItem) items.get(position);
            ((ChildViewHolder) holder).container.setOnClickListener(new ChildClickListener(this, holder, item));
            // Each text view is hidden when its text is null or empty and shown again otherwise,
            // since a recycled holder keeps the previous row's visibility.
            if (TextUtils.isEmpty(item.title)) {
                ((ChildViewHolder) holder).title.setVisibility(View.GONE);
            } else {
                ((ChildViewHolder) holder).title.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).title.setText(item.title);
            }
            if (TextUtils.isEmpty(item.shortDescription)) {
                ((ChildViewHolder) holder).summary.setVisibility(View.GONE);
            } else {
                ((ChildViewHolder) holder).summary.setVisibility(View.VISIBLE);

                ((ChildViewHolder) holder).summary.setText(Html.fromHtml(item.shortDescription));
            }
            if (TextUtils.isEmpty(item.getDisplayTime(context))) {
                ((ChildViewHolder) holder).time.setVisibility(View.GONE);
            } else {
                ((ChildViewHolder) holder).time.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).time.setText(item.getDisplayTime(context));
            }

            // Alerts without a thumbnail get a bundled icon matching their alert type
            if (item.getType() == 20) {
                // Items of type 20 are cast to AlertItem, and the icon lookup runs only while
                // their thumbnail is null or empty.
                if (TextUtils.isEmpty(item.thumbnail)) {
                    AlertItem alertItem = (AlertItem) item;
                    Context ctx = context;
                    String type = alertItem.getAlertType();
                    if (TextUtils.isEmpty(alertItem.thumbnail)) {
                        String threatType = type;
                        boolean find = false;
                        // The loop runs to the length of alertIconFiles but indexes
                        // alertTypeNames, so the two arrays pair up by index and the names array
                        // must be at least as long; the first name equal to the alert type picks
                        // the file.
                        for (int i = 0; i < AlertItem.alertIconFiles.length; i++) {
                            String str = AlertItem.alertTypeNames[i];
                            if (!str.equals(threatType)) {
                                ;
                            } else {
                                // The path is stored on the item, so later binds of the same item
                                // skip the search.
                                alertItem.thumbnail = ctx.getFilesDir().getAbsolutePath() + "/cache/web/security_center/" + AlertItem.alertIconFiles[i];
                                find = true;
                                break;
                            }
                        }
                        // With no match, including a null alert type, since equals then returns
                        // false, the generic icon file is used.
                        if(!find) {
                            alertItem.thumbnail = ctx.getFilesDir().getAbsolutePath() + "/cache/web/security_center/ic_other.png";
                        }
                    }
                }
            }

            // The thumbnail string is treated as a local file path and loaded through Glide into
            // the row's image view.
            if (item.thumbnail != null) {
                RequestManager requestManager = Glide.with(context);
                File file = new File(item.thumbnail);
                RequestBuilder request = requestManager.asDrawable();
                request.load(file);
                request.into(((ChildViewHolder) holder).thumbnail);
            } else {
                // With no thumbnail, any pending Glide load for this view is cancelled and the
                // image cleared, so a recycled row neither keeps nor later receives the previous
                // row's picture.
                Glide.with(context).clear(((ChildViewHolder) holder).thumbnail);
                ((ChildViewHolder) holder).thumbnail.setImageDrawable(null);
            }
            // Read rows use the read color and normal type; unread rows are bold, with news
            // keeping the read color and other items getting the unread color.
            if (item.read) {
                ((ChildViewHolder) holder).title.setTextColor(ContextCompat.getColor(context, R.color.sc_alert_read));
                ((ChildViewHolder) holder).title.setTypeface(Typeface.DEFAULT);
                ((ChildViewHolder) holder).summary.setTypeface(Typeface.DEFAULT);
            } else {
                if (item instanceof NewsItem) {
                    ((ChildViewHolder) holder).title.setTextColor(ContextCompat.getColor(context, R.color.sc_alert_read));
                } else {
                    ((ChildViewHolder) holder).title.setTextColor(ContextCompat.getColor(context, R.color.sc_alert_unread));
                }
                ((ChildViewHolder) holder).summary.setTypeface(Typeface.DEFAULT_BOLD);
                ((ChildViewHolder) holder).title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Only type 10 items, cast to NewsItem, can show the importance icon, and only when
            // marked important.
            if (item.getType() == 10) {
                ((ChildViewHolder) holder).importanceIcon.setVisibility(((NewsItem) item).important ? View.VISIBLE : View.GONE);
            } else {
                ((ChildViewHolder) holder).importanceIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This also takes effect for rows already bound, since both click listeners read this field at
     * click time.
     */
    public void setListener(SecurityCenterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 is the full-width state header, headerHeight tall; layouts are inflated without a
        // parent, so params are set by hand, -1 being MATCH_PARENT and -2 WRAP_CONTENT.
        if (viewType == 1) {
            view = (LinearLayout) View.inflate(context, R.layout.module_security_center_header, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) headerHeight));
            return new StateViewHolder(view);
        } else if (viewType == 20) {
            // Type 20 gives a section header holder and type 30 a feed row holder, both full width
            // and wrapping their content.
            view = View.inflate(context, R.layout.item_security_center_header, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new HeaderViewHolder(view);
        } else if (viewType == 30) {
            view = View.inflate(context, R.layout.item_security_center_child, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new ChildViewHolder(view);
        }
        // Any other type yields null, which onBindItemViewHolder skips.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemType(int position) {
        return items.get(position).getKind();
    }

    /**
     * Holds the state header; root is the whole row, so its background color fills the header.
     */
    private class StateViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView stateIcon;

        public StateViewHolder(View view) {
            super(view);
            root = view;
            stateIcon = (ImageView) view.findViewById(R.id.imgv_state);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView emptyText;
        public ImageButton importanceButton;

        public HeaderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            emptyText = (TextView) view.findViewById(R.id.tv_empty);
            importanceButton = (ImageButton) view.findViewById(R.id.ib_importance);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView thumbnail;
        public ImageView importanceIcon;
        public TextView title;
        public TextView summary;
        public TextView time;

        public ChildViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.layout_child);
            thumbnail = (ImageView) view.findViewById(R.id.imgv_thumbnail);
            importanceIcon = (ImageView) view.findViewById(R.id.imgv_importance);
            title = (TextView) view.findViewById(R.id.tv_title);
            summary = (TextView) view.findViewById(R.id.tv_short_content);
            time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
