package app.text.kana.contact;

/**
 * A phone number (Phone row; vCard TEL).
 */
public class PhoneContactEntry extends ContactEntry {
    /** vCard TEL types by ContactsContract Phone type; 0 is the custom type, written as X-label. */
    public static final String[] TYPES = {null, "HOME", "CELL", "WORK", "WORK;FAX", "HOME;FAX", "PAGER", "VOICE",
            "X-CALLBACK", "CAR", "X-COMPANY_MAIN", "ISDN", "X-MAIN", "FAX", "X-RADIO", "X-TELEX", "X-TTY_TDD",
            "WORK;CELL", "WORK;PAGER", "X-ASSISTANT", "MSG"};

    public PhoneContactEntry(String number, int type, String label, boolean primary) {
        super("vnd.android.cursor.item/phone_v2", primary);
        values.put("data1", number);
        values.put("data2", type);
        if (type == 0) {
            values.put("data3", label);
        }
    }

    /** The same number, whatever its type and formatting ("090 1-23" matches "090123"). */
    @Override
    public boolean matches(ContactEntry other) {
        return other instanceof PhoneContactEntry
                && digits(values.getAsString("data1")).equals(digits(other.values.getAsString("data1")));
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9+*#]", "");
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "TEL", typeParams(TYPES, values.getAsInteger("data2"), values.getAsString("data3")) + pref(),
                values.getAsString("data1"));
    }
}
