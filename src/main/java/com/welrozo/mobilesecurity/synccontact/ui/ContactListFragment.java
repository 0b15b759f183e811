package com.welrozo.mobilesecurity.synccontact.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;

import app.contact.picker.ContactCheckClickListener;
import app.contact.picker.SearchFilter;
import app.contact.picker.SearchQueryListener;
import app.ui.listeners.PermissionFragment;

import sync.contact.ContactEntry;
import sync.contact.SearchFocusListener;

import com.welrozo.mobilesecurity.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lets the user choose a list of contacts
 */
public class ContactListFragment extends PermissionFragment {
    /**
     * Keys (name + number) of the selected contacts
     */
    public static HashSet<String> selectedKeys = new HashSet<>();
    @Bind(R.id.main_layout)
    public ViewAnimator mainLayout;

    @Bind(R.id.recyclerview)
    public RecyclerView recyclerView;

    @Bind(R.id.bt_positive)
    public Button btnPositive;

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * After loading, both lists hold the same entries. The adapter draws from allContacts, while
     * the selection count is taken from contacts.
     */
    public List<ContactEntry> contacts = new ArrayList<>();
    public List<ContactEntry> allContacts = new ArrayList<>();
    public ContactAdapter adapter;
    public ContactLoadTask loadTask;
    public SearchView searchView;

    public ContactSelectListener listener;

    /**
     * selectedKeys is static and shared by all instances. Each call clears and refills it, so the
     * last fragment created decides which rows load as checked.
     */
    public static ContactListFragment newInstance(List<ContactEntry> contacts,
                                                  ContactSelectListener listener) {
        ContactListFragment frag = new ContactListFragment();
        frag.contacts.clear();
        frag.contacts.addAll(contacts);
        selectedKeys.clear();
        for (ContactEntry contactEntry : contacts) {
            // The key is the name directly followed by the number, e.g. "Ann" and "0123" give
            // "Ann0123". The load task must build keys the same way.
            selectedKeys.add(contactEntry.name + contactEntry.number);
        }
        frag.listener = listener;
        return frag;
    }

    public static ContactAdapter getAdapter(ContactListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Replaces the list reference itself. Anyone still holding the old list keeps the old one.
     */
    public static List<ContactEntry> setContacts(ContactListFragment fragment, List<ContactEntry> contacts) {
        fragment.contacts = contacts;
        return contacts;
    }

    public static List<ContactEntry> getContacts(ContactListFragment fragment) {
        return fragment.contacts;
    }

    public static List<ContactEntry> getAllContacts(ContactListFragment fragment) {
        return fragment.allContacts;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_list, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search_contact);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            Activity activity = getActivity();
            //Style the search text field
            AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            searchTextView.setOnFocusChangeListener(new SearchFocusListener());
            searchTextView.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
            ImageView searchIconBtn = (ImageView) searchView.findViewById(R.id.search_button);
            ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
            } catch (Exception e) {
            }
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_contact_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar, R.string.func_changenumber_label_function, false);

        // Shows the preselected count straight away, before the contact load finishes.
        btnPositive.setText(getString(R.string.select_with_number, selectedKeys.size() + ""));

        // Initialize RecyclerView with a linear layout manager
        adapter = new ContactAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //Load contact
        loadTask = new ContactLoadTask(getActivity(), mainLayout);
        // The task receives the context and the animator as weak references.
        loadTask.execute();
    }

    private class ContactLoadTask extends AsyncTask<Void, Void, List<ContactEntry>> {
        public WeakReference<Context> contextRef;
        public WeakReference<ViewAnimator> animatorRef;

        public ContactLoadTask(Context context, ViewAnimator animator
        ) {
            contextRef = new WeakReference<>(context);
            animatorRef = new WeakReference<>(animator);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            //Show progress
            animatorRef.get().setDisplayedChild(0);
        }

        @Override
        public List<ContactEntry> doInBackground(Void... params) {
            List<ContactEntry> list = new ArrayList<>();
            List<ContactEntry> phoneNumberList = new ArrayList<>();
            //Read all phone contacts on the device
            ContentResolver cr = contextRef.get().getContentResolver();
            // Phone rows come one per phone number, sorted by display name, so a contact with two
            // numbers yields two entries.
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ContactEntry entry = new ContactEntry(name, phoneNumber);

                //Remember selected number
                entry.checked = selectedKeys.contains(name + phoneNumber);
                // Checked entries are gathered first and unchecked ones appended after, each group
                // keeping name order. Preselected numbers therefore sit at the top.
                if (entry.checked) list.add(entry);
                else phoneNumberList.add(entry);
            }
            list.addAll(phoneNumberList);
            phones.close();
            return list;
        }

        @Override
        public void onPostExecute(List<ContactEntry> data) {
            super.onPostExecute(data);
            // An empty result shows the empty state and leaves both lists untouched.
            if (data.isEmpty()) animatorRef.get().setDisplayedChild(2);
            else {
                animatorRef.get().setDisplayedChild(1);
                //Apply these contact store
                getAllContacts(ContactListFragment.this).clear();
                getAllContacts(ContactListFragment.this).addAll(data);
                ContactAdapter adapter = getAdapter(ContactListFragment.this);
                List contacts = getContacts(adapter.getFragment());
                // Guards against setContacts having stored null before data is copied in.
                if (contacts == null) {
                    setContacts(adapter.getFragment(), new ArrayList());
                }
                getContacts(adapter.getFragment()).clear();
                getContacts(adapter.getFragment()).addAll(data);
                getAdapter(ContactListFragment.this).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onDestroyOptionsMenu() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps onPostExecute from running against unbound views. doInBackground never
        // checks isCancelled, so the query itself runs to the end.
        if (loadTask != null) loadTask.cancel(true);
    }

    public interface ContactSelectListener {
        void onContactsSelected(List<ContactEntry> filteredContacts);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public CheckBox checkBox;
        public View layout;

        public ContactViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.layout);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.numberView = (TextView) view.findViewById(R.id.tv_number);
            this.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        }

    }

    /**
     * Adapter listing the contacts with their selection state
     */
    public class ContactAdapter extends RecyclerView.Adapter implements Filterable {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            // Rows come from allContacts, the same list getItemCount measures, so positions always
            // line up.
            final ContactEntry contactEntry = getAllContacts(ContactListFragment.this).get(position);
            holder.nameView.setText(contactEntry.name);
            holder.numberView.setText(contactEntry.number);
            holder.checkBox.setChecked(contactEntry.checked);

            if (contactEntry.checked) {
                holder.nameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                holder.numberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_default_inwhite));
                holder.numberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.popup_text_color));
            }
            // A new listener on every bind ties the click to this row's current entry, since
            // holders are recycled for other positions.
            holder.layout.setOnClickListener(new ContactCheckClickListener(this, contactEntry, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View rootView = View.inflate(getActivity(), R.layout.item_contact, null);
            return new ContactViewHolder(rootView);
        }

        @Override
        public int getItemCount() {
            return getAllContacts(ContactListFragment.this).size();
        }

        @Override
        public Filter getFilter() {
            return new SearchFilter(this);
        }

        public ContactListFragment getFragment() {
            return ContactListFragment.this;
        }
    }

    /**
     * Counts checked entries in contacts, not allContacts, and writes the total onto the
     * positive button.
     */
    public static void updateSelectionCount(ContactAdapter adapter) {
        int selectedCount = 0;
        for (ContactEntry contact : getContacts(adapter.getFragment())) {
            if (contact.checked) selectedCount++;
        }
        ContactListFragment frag = adapter.getFragment();
        frag.btnPositive.setText(frag.getString(R.string.select_with_number, selectedCount + ""));
    }


}
