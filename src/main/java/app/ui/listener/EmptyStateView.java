/*
 * Builds a placeholder view from the empty-state layout, filling in the icon, title and
 * description from resource IDs, and leaves it hidden so the caller decides when to show it.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

public class EmptyStateView {

    public View view;

    public EmptyStateView(Context context, int icon, int title, int description) {
        view = View.inflate(context, R.layout.empty_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_description = (TextView) view.findViewById(R.id.tv_description);

        // An ID of zero or below leaves the layout's default image or text in place.
        if (icon > 0) {
            imageView.setImageResource(icon);
        }
        if (title > 0) {
            tv_title.setText(title);
        }
        if (description > 0) {
            tv_description.setText(description);
        }

        view.setVisibility(View.GONE);
    }
}
