/*
 * Shows a list of cross-sale apps in a RecyclerView, one row per SaleApp with icon, name,
 * description and a button. updateList supplies the list. Each bind uses the app's launch intent
 * if it has one, or a store page intent otherwise, and hands it to an OpenAppClickListener that
 * starts it through this adapter's context.
 */
package app.velmetor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SaleApp> apps;

    public AppAdapter (Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // apps stays null until updateList is called; reporting 0 items then keeps
        // onBindViewHolder from reading it.
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View            view     = inflater.inflate(R.layout.item_short_app, parent, false);
        AppViewHolder viewHolder = new AppViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        final SaleApp app = this.apps.get(position);

        holder.name.setText(app.appName);
        holder.description.setText(app.shortDescription);

        // Decodes the icon file on every bind; if the file cannot be decoded, the result is null
        // and the image is cleared.
        holder.icon.setImageBitmap(BitmapFactory.decodeFile(app.iconPath));

        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);

        // A missing launch intent means the package is not installed or has no launcher entry, so
        // the button offers the store page instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName));
            holder.actionButton.setText(context.getString(R.string.install));
        } else {
            holder.actionButton.setText(context.getString(R.string.open));
        }

        holder.actionButton.setOnClickListener(new OpenAppClickListener(this, intent, app));
    }

    /**
     * Shows the given apps in place of the current list.
     */
    public void updateList(List<SaleApp> apps) {
        // The given list is kept, not copied, and notifyDataSetChanged makes the view rebind every
        // row.
        this.apps = apps;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return this.apps == null || this.apps.isEmpty();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView description;
        public Button actionButton;

        public AppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imgv_icon);
            this.name = (TextView) view.findViewById(R.id.tv_app_name);
            this.description = (TextView) view.findViewById(R.id.tv_app_description);
            this.actionButton = (Button) view.findViewById(R.id.bt_action);
        }
    }

}
