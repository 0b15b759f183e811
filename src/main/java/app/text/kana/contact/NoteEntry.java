package app.text.kana.contact;

/**
 * A note (Note row; vCard NOTE, line breaks kept through quoted-printable).
 */
public class NoteEntry extends ContactEntry {
    public NoteEntry(String note) {
        super("vnd.android.cursor.item/note", false);
        values.put("data1", note);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "NOTE", "", values.getAsString("data1"));
    }
}
