/*
 * Search filter for the invite contact list. Matching runs on Filter's worker thread and tests
 * each contact's name and number, ignoring case. Publishing runs on the main thread, replaces the
 * adapter's shown items and redraws the list.
 */
package app.invite;

import android.widget.Filter;

import sync.contact.ContactEntry;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactFilter extends Filter {
    public final InviteFriendsFragment.ContactAdapter owner;

    public ContactFilter(InviteFriendsFragment.ContactAdapter owner) {
        this.owner = owner;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        List filtered;
        // An empty query keeps every contact by passing back the full list itself.
        if (constraint.length() == 0) {
            filtered = InviteFriendsFragment.access$getContacts(this.owner.fragment);
        } else {
            filtered = new ArrayList();
            Iterator it = InviteFriendsFragment.access$getContacts(this.owner.fragment).iterator();
            while (it.hasNext()) {
                ContactEntry c = (InvitableContact) it.next();
                // The name is tested first and the number only when the name misses, so a contact
                // matching both is added once; for example, the query "09" keeps a contact whose
                // number is "0901".
                if (c.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filtered.add(c);
                } else if (c.number.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filtered.add(c);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        InviteFriendsFragment.access$getContactItems(this.owner.fragment).clear();
        InviteFriendsFragment.access$getContactItems(this.owner.fragment).addAll((ArrayList) results.values);
        this.owner.notifyDataSetChanged();
    }
}
