package com.welrozo.mobilesecurity.settings;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.invite.CancelDialogListener;
import app.invite.ConfirmDialogListener;
import app.invite.ContactFilter;
import app.invite.ContactNameComparator;
import app.invite.ContactToggleListener;
import app.invite.InvitableContact;
import app.invite.InviteSendThread;
import app.invite.RefreshListener;
import app.invite.SearchCloseListener;
import app.invite.SearchOpenClickListener;
import app.invite.SearchQueryListener;
import app.log.TaggedLogger;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listeners.PermissionFragment;
import app.util2.AppUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Invite friends for a free month (licence screen): the user picks up to getMaxSelect contacts,
 * and InviteSendThread texts them the invitation and reports them to the server. The contacts are
 * read only after the user agrees.
 */
public class InviteFriendsFragment extends PermissionFragment {

    public Toolbar toolbar;
    public SearchView searchView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Button btChoose;

    public TaggedLogger logger = new TaggedLogger("", InviteFriendsFragment.class.getSimpleName());
    /**
     * every contact read; contactItems is the filtered part the list shows
     */
    public List<InvitableContact> contacts = new ArrayList<>();
    public ArrayList<InvitableContact> contactItems = new ArrayList<>();
    public ContactAdapter adapter;
    public ContactLoadTask loadTask;

    public static int getMaxSelect(InviteFriendsFragment fragment) {
        return 10;
    }

    public static List<InvitableContact> access$getContacts(InviteFriendsFragment fragment) {
        return fragment.contacts;
    }

    public static ArrayList<InvitableContact> access$getContactItems(InviteFriendsFragment fragment) {
        return fragment.contactItems;
    }

    public static ContactLoadTask access$getLoadTask(InviteFriendsFragment fragment) {
        return fragment.loadTask;
    }

    public static void access$setLoadTask(InviteFriendsFragment fragment, ContactLoadTask task) {
        fragment.loadTask = task;
    }

    public static SearchView access$getSearchView(InviteFriendsFragment fragment) {
        return fragment.searchView;
    }

    public static TaggedLogger access$getLogger(InviteFriendsFragment fragment) {
        return fragment.logger;
    }

    public static ContactAdapter access$getAdapter(InviteFriendsFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friends, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.license_invite_title, false);
        searchView = new SearchView(toolbar.getContext());
        toolbar.addView(searchView, new Toolbar.LayoutParams(Gravity.END));
        searchView.setOnSearchClickListener(new SearchOpenClickListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        adapter = new ContactAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        ContactAdapter.updateSelectedCount(adapter);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            refreshContacts();
        } else {
            // The contacts are read only after the user agrees; Cancel leaves the screen.
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            builder.message = getString(R.string.license_invite_read_contacts);
            builder.positiveText = getString(R.string.ok);
            builder.positiveListener = new ConfirmDialogListener(this);
            builder.neutralText = getString(R.string.cancel);
            builder.neutralListener = new CancelDialogListener(this);
            ViscDialog.create(builder).show();
        }
    }

    public void refreshContacts() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        loadTask = new ContactLoadTask(getActivity());
        loadTask.execute();
    }

    /**
     * Sends the invitation to the checked contacts and leaves the screen.
     */
    public void onChoose() {
        if (ContactAdapter.access$getSelectedCount(adapter) == 0) {
            AppUtils.showShortMessage(getActivity(), getString(R.string.license_invite_choose_empty));
            return;
        }
        new InviteSendThread(this).start();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Reads every contact phone number, one entry per distinct number, sorted by name.
     */
    public class ContactLoadTask extends AsyncTask<Void, Void, List<InvitableContact>> {
        public final ContentResolver resolver;

        public ContactLoadTask(Context context) {
            resolver = context.getContentResolver();
        }

        @Override
        public void onPreExecute() {
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public List<InvitableContact> doInBackground(Void... params) {
            List<InvitableContact> list = new ArrayList<>();
            HashSet<String> numbers = new HashSet<>();
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (phones != null) {
                while (phones.moveToNext()) {
                    String name = phones.getString(0);
                    String number = phones.getString(1);
                    if (number != null && numbers.add(number)) {
                        list.add(new InvitableContact(name == null ? number : name, number));
                    }
                }
                phones.close();
            }
            Collections.sort(list, new ContactNameComparator(this));
            return list;
        }

        @Override
        public void onPostExecute(List<InvitableContact> result) {
            if (toolbar == null) return;
            contacts.clear();
            contacts.addAll(result);
            contactItems.clear();
            contactItems.addAll(result);
            adapter.notifyDataSetChanged();
            ContactAdapter.updateSelectedCount(adapter);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView number;
        public CheckBox check;

        public ContactViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            number = (TextView) view.findViewById(R.id.tv_number);
            check = (CheckBox) view.findViewById(R.id.cb_check);
        }
    }

    public static class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> implements Filterable {
        public final InviteFriendsFragment fragment;
        public int selectedCount;

        public ContactAdapter(InviteFriendsFragment fragment) {
            this.fragment = fragment;
        }

        public static int access$getSelectedCount(ContactAdapter adapter) {
            return adapter.selectedCount;
        }

        /**
         * Counts the checked contacts and shows the count on the invite button.
         */
        public static void updateSelectedCount(ContactAdapter adapter) {
            int count = 0;
            for (InvitableContact contact : adapter.fragment.contacts) {
                if (contact.checked) count++;
            }
            adapter.selectedCount = count;
            adapter.fragment.btChoose.setText(adapter.fragment.getString(R.string.send) + " (" + count + "/" + getMaxSelect(adapter.fragment) + ")");
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            InvitableContact contact = fragment.contactItems.get(position);
            holder.name.setText(contact.name);
            holder.number.setText(contact.number);
            holder.check.setChecked(contact.checked);
            holder.itemView.setOnClickListener(new ContactToggleListener(this, contact, holder));
        }

        @Override
        public int getItemCount() {
            return fragment.contactItems.size();
        }

        @Override
        public Filter getFilter() {
            return new ContactFilter(this);
        }
    }
}
