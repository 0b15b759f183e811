package sync.contact;

/**
 * An item with Contact name, number and checked mark
 */
public class ContactEntry {
    /**
     * Contact name
     */
    public String name;
    /**
     * Contact number
     */
    public String number;
    /**
     * If the item is checked, default is false (not checked)
     */
    public boolean checked;

    /**
     * Contact item constructor
     * @param name    Contact name
     * @param number  Contact number
     */
    public ContactEntry(String name, String number) {
        // checked stays false. name and number are stored as given, null included.
        this.name = name;
        this.number = number;
    }
}
