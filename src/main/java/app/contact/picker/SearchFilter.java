package app.contact.picker;

import android.widget.Filter;

import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import java.util.ArrayList;
import java.util.List;

import sync.contact.ContactEntry;

/**
 * Case-insensitive substring search over the picker's contacts, by name then number. The matches
 * replace the shown list (allContacts); the checked flags stay on the shared entries.
 */
public class SearchFilter extends Filter {
    public final ContactListFragment.ContactAdapter adapter;

    public SearchFilter(ContactListFragment.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().toLowerCase();
        List<ContactEntry> filtered = new ArrayList<>();
        for (ContactEntry c : ContactListFragment.getContacts(adapter.getFragment())) {
            if ((c.name != null && c.name.toLowerCase().contains(query))
                    || (c.number != null && c.number.toLowerCase().contains(query))) {
                filtered.add(c);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        List<ContactEntry> shown = ContactListFragment.getAllContacts(adapter.getFragment());
        shown.clear();
        shown.addAll((List<ContactEntry>) results.values);
        adapter.notifyDataSetChanged();
    }
}
