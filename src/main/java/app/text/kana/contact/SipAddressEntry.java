package app.text.kana.contact;

/**
 * An internet-call address (SipAddress row; vCard X-SIP).
 */
public class SipAddressEntry extends ContactEntry {
    /** By ContactsContract SipAddress type; 0 is custom (X-label). */
    public static final String[] TYPES = {null, "HOME", "WORK", "OTHER"};

    public SipAddressEntry(String address, Integer type, String label, boolean primary) {
        super("vnd.android.cursor.item/sip_address", primary);
        values.put("data1", address);
        values.put("data2", type);
        if (type != null && type == 0) {
            values.put("data3", label);
        }
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "X-SIP", typeParams(TYPES, values.getAsInteger("data2"), values.getAsString("data3")) + pref(),
                values.getAsString("data1"));
    }
}
