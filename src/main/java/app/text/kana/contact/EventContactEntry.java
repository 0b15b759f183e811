package app.text.kana.contact;

/**
 * An anniversary (Event row of type 1; vCard ANNIVERSARY). The date is kept as written.
 */
public class EventContactEntry extends ContactEntry {
    public EventContactEntry(String date) {
        this(date, 1);
    }

    protected EventContactEntry(String date, int type) {
        super("vnd.android.cursor.item/contact_event", false);
        values.put("data1", date);
        values.put("data2", type);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, values.getAsInteger("data2") == 3 ? "BDAY" : "ANNIVERSARY", "", values.getAsString("data1"));
    }
}
