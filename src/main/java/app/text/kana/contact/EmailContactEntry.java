package app.text.kana.contact;

/**
 * An e-mail address (Email row; vCard EMAIL).
 */
public class EmailContactEntry extends ContactEntry {
    /** By ContactsContract Email type; 0 is custom (X-label). */
    public static final String[] TYPES = {null, "HOME", "WORK", "OTHER", "CELL"};

    public EmailContactEntry(String address, Integer type, String label, boolean primary) {
        super("vnd.android.cursor.item/email_v2", primary);
        values.put("data1", address);
        values.put("data2", type);
        if (type != null && type == 0) {
            values.put("data3", label);
        }
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "EMAIL", typeParams(TYPES, values.getAsInteger("data2"), values.getAsString("data3")) + pref(),
                values.getAsString("data1"));
    }
}
