/*
 * Lets the user pick phone numbers from SMS senders and returns them to the calling activity.
 * onCreate queries the SMS store once through SmsCursorLoader. It keeps senders whose address
 * passes AppUtils.isValidPhoneNumber and is absent from the set returned by readVietnamNumbers,
 * and fills the items list that InboxAdapter renders. Each InboxItem holds its own selected flag;
 * select() gathers the flagged numbers into a result Intent, while close() and the back key finish
 * with RESULT_CANCELED.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.AppUtils;
import app.ui.listeners.BackClickListener;
import app.ui.listeners.ItemClickListener;
import app.util2.ContactNameLookup;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LastNumberInboxChooser extends AppCompatActivity {

    @Bind(R.id.list_item)
    public ListView lsItems;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.bt_positive)
    public Button btPositive;
    /**
     * The same list object is handed to InboxAdapter, so items added here appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    public ArrayList<InboxItem> items;
    public InboxAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // fullscreen flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastnumber_inbox);
        ButterKnife.bind(this);

        // The label starts with a count of "0" and is not updated anywhere in this class when
        // checkboxes change.
        btPositive.setText(getString(R.string.select_with_number, "0"));

        items = new ArrayList<>();
        adapter = new InboxAdapter(this, items);
        lsItems.setAdapter(adapter);


        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.inbox));

        // All arguments are null because loadInBackground() supplies its own URI, projection,
        // selection and order.
        SmsCursorLoader cursorLoader = new SmsCursorLoader(this, null, null, null, null, null);
        // loadInBackground is called directly, so the query runs synchronously inside onCreate and
        // no LoaderManager is involved.
        Cursor cursor = cursorLoader.loadInBackground();

        // The filter below tests the raw address against this set, while the item stores
        // AppUtils.toLocalNumber(address), so both forms matter when changing either helper.
        HashSet<String> numbers = AppUtils.readVietnamNumbers(this);

        try {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column indexes follow the projection in loadInBackground(): address, body, date.
                String address = cursor.getString(0);
                String content = cursor.getString(1);
                long time = cursor.getLong(2);

                // A 45-character body becomes its first 30 characters plus "...", which is 33
                // characters; bodies of 30 or fewer stay unchanged.
                if (content != null && content.length() > 30) {
                    content = content.substring(0, 30) + "...";
                }

                if (AppUtils.isValidPhoneNumber(address) && !numbers.contains(address)) {
                    InboxItem item = new InboxItem();
                    item.name = ContactNameLookup.getContactName(this, address);
                    item.content = content;
                    item.number = AppUtils.toLocalNumber(address);
                    item.time = time;
                    items.add(item);
                }
            } while (cursor.moveToNext());
            // The adapter is refreshed only when the cursor has at least one row; an empty inbox
            // leaves the list empty with no refresh.
            adapter.notifyDataSetChanged();
        }
        } finally {
            // The finally block closes the cursor even if a contact lookup or number conversion
            // throws mid-loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Cursor loader whose query is fixed in loadInBackground(), whatever arguments the constructor
     * gets.
     */
    private class SmsCursorLoader extends CursorLoader {
        /**
         * Holds the most recently delivered cursor, so onStartLoading can redeliver it and onReset
         * can close it.
         */
        public Cursor cursor;

        public SmsCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
        }

        @Override
        public void deliverResult(Cursor data) {
            cursor = data;
            super.deliverResult(data);
        }

        @Override
        public void onReset() {
            super.onReset();

            if (this.cursor != null) {
                this.cursor.close();
            }
            // After closing the old cursor, the query runs again immediately, so the field ends up
            // holding a fresh open cursor rather than null.
            this.cursor = loadInBackground();
        }

        @Override
        public void onStartLoading() {
            super.onStartLoading();

            // A null, closed or empty cursor in the field cursor leads to forceLoad(); otherwise
            // that cursor is delivered again.
            if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                forceLoad();
            } else {
                deliverResult(cursor);
            }
        }

        @Override
        public Cursor loadInBackground() {
            // The selection closes the WHERE clause early so inbox messages are grouped by sender
            return getContentResolver().query(Uri.parse("content://sms"), new String[]{
                            "address", "body", "date"
                    }
                    , "type == 1 ) GROUP BY (address", null, "date desc");
        }
    }

    @OnClick(R.id.bt_negative)
    public void close() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_positive)
    public void select() {
        ArrayList<String> data = new ArrayList<>();
        for (InboxItem item : items) {
            if (item.selected) {
                data.add(item.number);
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * One row per sender: number is in local form, name may be empty when no contact matches,
     * content is already truncated, and selected starts false.
     */
    public class InboxItem {
        public String number;
        public String name;
        public String content;
        public long time;
        public boolean selected;
    }


    public class InboxAdapter extends BaseAdapter {
        public List<InboxItem> items;
        public Context context;
        /**
         * Captures the enclosing activity instance for code that receives this adapter.
         */
        public final LastNumberInboxChooser chooser = LastNumberInboxChooser.this;

        public InboxAdapter(Context context, List<InboxItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row keeps its old contents, which is why every field, the checkbox state
            // and the click listener are set again below.
            if (view == null) {
                view = View.inflate(context, R.layout.item_last_number_inbox, null);
            }

            final InboxItem item = items.get(position);
            View layout = view.findViewById(R.id.layout);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            CheckBox cbSelect = (CheckBox) view.findViewById(R.id.checkbox);

            // With no contact name, the number is shown in the name slot and the separate number
            // line is hidden, so it does not appear twice.
            if (TextUtils.isEmpty(item.name)) {
                tvName.setText(item.number);
                tvNumber.setVisibility(View.GONE);
            } else {
                tvName.setText(item.name);
                tvNumber.setVisibility(View.VISIBLE);
            }
            tvNumber.setText(item.number);
            tvContent.setText(item.content);
            tvTime.setText(app.files.AppUtils.formatTimestamp(item.time));
            cbSelect.setChecked(item.selected);

            // A new listener per bind ties the row to the item at this position, not to whatever
            // item the recycled view showed before.
            layout.setOnClickListener(new ItemClickListener(this, cbSelect, item));
            return view;
        }
    }
}
