/*
 * Contact entry with an added selected flag that starts false.
 */
package app.invite;

import sync.contact.ContactEntry;

public class InvitableContact extends ContactEntry {
    public boolean selected = false;

    public InvitableContact(String name, String number) {
        super(name, number);
    }
}
