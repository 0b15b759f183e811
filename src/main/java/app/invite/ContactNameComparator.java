/*
 * Orders contacts by name with String.compareTo, which is case-sensitive: "Bo" sorts before "al"
 * because capital letters come first in UTF-16 order.
 */
package app.invite;

import sync.contact.ContactEntry;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

import java.util.Comparator;

public class ContactNameComparator implements Comparator {
    public ContactNameComparator(InviteFriendsFragment.ContactLoadTask task) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        ContactEntry first = (InvitableContact) o1;
        ContactEntry second = (InvitableContact) o2;
        return first.name.compareTo(second.name);
    }
}
