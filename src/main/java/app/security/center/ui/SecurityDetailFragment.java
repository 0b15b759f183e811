/*
 * Shows one stored news entry. It reads the entry's type, HTML content, importance flag and title
 * from the NewsAndAlerts table by id, renders the content in a WebView, marks the entry read, and
 * saves the resulting count in preferences. The options menu toggles importance; each toggle, and
 * each creation of the menu, writes the flag back to the row and swaps the icon. When the view is
 * destroyed it broadcasts the id and the final importance so the list can update the matching
 * item.
 */
package app.security.center.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.support.v4.content.LocalBroadcastManager;
import app.data.scan.NewsDatabase;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;

public class SecurityDetailFragment extends PermissionFragment {

    public long newsId;
    /**
     * Starts false and is replaced by the stored flag in onViewCreated; the value it holds in
     * onDestroyView is the one broadcast.
     */
    public boolean importanceMarked = false;
    public Menu optionsMenu;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Intent intent = new Intent("com.welrozo.mobilesecurity.ACTION_CHANGE_NEWS_IMPORTANCE");
        // Sent through LocalBroadcastManager, so only receivers registered with the local manager
        // in this process receive it.
        intent.putExtra("state", importanceMarked);
        intent.putExtra("id", newsId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        // The arguments must carry the row id under id; getLong gives 0 when the key is absent.
        newsId = getArguments().getLong("id");

        NewsDatabase database = NewsDatabase.getInstance();
        // The cursor is closed in finally before the database handle is released, keeping acquire
        // and release paired on the normal path.
        SQLiteDatabase db = database.acquire();

        String title = "";
        String webContent = "";
        int type = 0;

        Cursor cursor = null;
        try {
            // The selection matches the id and type 10 together. When no row matches, title and
            // content stay empty and importanceMarked keeps its earlier value.
            cursor = db.query("NewsAndAlerts",
                    new String[]{
                            "type",
                            "web_content",
                            "is_importance",
                            "title",
                    },
                    "_id = ? AND type = ?",
                    new String[] {String.valueOf(newsId), String.valueOf(10)},
                    null, null, null
            );

            if (cursor != null && cursor.moveToFirst()) {
                // Columns are read by their place in the projection: 0 type, 1 web_content, 2
                // is_importance, 3 title. Reordering the array breaks these reads.
                webContent = cursor.getString(1);
                type = cursor.getInt(0);
                importanceMarked = cursor.getInt(2) == 1;

                if (type == 20) {
                    title = getString(R.string.security_center_alert_cap);
                } else if (type == 10) {
                    title = getString(R.string.security_center_news_cap);
                    String newsTitle = cursor.getString(3);
                    if (newsTitle != null && newsTitle.length() > 99) {
                        newsTitle = newsTitle.substring(0, 99);
                    }
                }
            }
        }
        finally {
            if (cursor != null) cursor.close();
        }
        database.release();

        // markAsRead runs after the handle above is released; its integer result is stored under
        // SC_ALERT_NUMBER.
        int alertNumber = database.markAsRead(newsId);
        PrefsStore.storeValue("SC_ALERT_NUMBER", alertNumber);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setupToolbarWithTitle(toolbar, title, false);

        toolbar.setBackgroundResource(R.color.scan_state_unsafe);

        WebView webView = view.findViewById(R.id.webiew);
        // A null base URL loads the HTML with no base for relative links.
        webView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);

        // The menu may not exist yet. refreshMenuIcon then returns early, and onCreateOptionsMenu
        // calls it again once the menu is inflated.
        refreshMenuIcon();
    }

    /**
     * Besides swapping the icon, writes importanceMarked to the row for newsId. It relies on
     * onViewCreated having set newsId, and the null check keeps it from running before the menu
     * exists.
     */
    public final void refreshMenuIcon() {
        if (optionsMenu == null) {
            return;
        }

        // Item 0 of the inflated menu is taken to be the importance toggle.
        optionsMenu.getItem(0).setIcon(importanceMarked
                ? R.drawable.ic_active_importance
                : R.drawable.ic_deactive_importance);

        // update importance flag
        NewsDatabase newsDatabase = NewsDatabase.getInstance();
        final SQLiteDatabase database = newsDatabase.acquire();
        ContentValues values = new ContentValues();
        values.put("is_importance", importanceMarked);
        database.update("NewsAndAlerts", values,
                "_id = ?", new String[] {String.valueOf(newsId)});
        newsDatabase.release();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_security_news, menu);
        this.optionsMenu = menu;
        refreshMenuIcon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_security_center_detail, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mark_importances) {
            // The new flag is saved to the database at once through refreshMenuIcon, not when the
            // view closes.
            importanceMarked = !importanceMarked;
            refreshMenuIcon();
        }
        return true;
    }
}
