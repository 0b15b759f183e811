/*
 * Base RecyclerView adapter that shows a loading row at the end of its list while more items are
 * fetched. A null entry marks that row: getItemViewType maps it to the progress type, and this
 * class creates and binds it, while every other position goes to the subclass's abstract methods.
 * addLoadingItem appends the null and removeLoadingItem takes it off. removeLoadingItem also
 * resets the scroll listener made by setupLoadMore, so setupLoadMore must run first for that reset
 * to happen.
 */
package app.security.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.scroll.LoadMoreListener;
import app.scroll.LoadMoreScrollListener;

import com.welrozo.mobilesecurity.R;

import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
    public List items;
    public LoadMoreScrollListener scrollListener;
    /**
     * Only controls the progress bar inside the loading row; the row itself still takes a slot in
     * getItemCount.
     */
    public boolean showProgress = true;

    public LoadMoreAdapter(List items) {
        this.items = items;
        new ViewType();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders and get type -1, so subclass item types must not
        // use -1.
        if(items.get(position) != null) {
            return getItemType(position);
        }
        return ViewType.PROGRESS;
    }

    public abstract int getItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.PROGRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }else {
            onBindItemViewHolder(holder, position);
        }
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void addLoadingItem(View view) {
        // Only one trailing placeholder is kept; calling again while one is present changes
        // nothing.
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            return;
        }
        items.add(null);
        // The insert notification is posted to the view's message queue, so it is delivered later
        // rather than inside this call.
        view.post(new RemoveLoadingTask(this));
    }

    public void removeLoadingItem(boolean allLoaded) {
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After removal the size equals the placeholder's old index: with five items plus the
            // placeholder, size drops from 6 to 5 and position 5 is reported removed.
            int index = items.size();
            LoadMoreAdapter.this.notifyItemRangeRemoved(index, 1);
            if(scrollListener != null) {
                scrollListener.loading = false;
                scrollListener.finished = allLoaded;
            }
        }
    }

    public void setupLoadMore(RecyclerView recyclerView, LoadMoreListener loadListener) {
        scrollListener = new LoadMoreScrollListener(loadListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public static class ViewType {
        public static int PROGRESS = -1;
    }
}
