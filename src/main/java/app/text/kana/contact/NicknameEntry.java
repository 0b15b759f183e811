package app.text.kana.contact;

/**
 * A nickname (Nickname row; vCard NICKNAME).
 */
public class NicknameEntry extends ContactEntry {
    public NicknameEntry(String nickname) {
        super("vnd.android.cursor.item/nickname", false);
        values.put("data1", nickname);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "NICKNAME", "", values.getAsString("data1"));
    }
}
