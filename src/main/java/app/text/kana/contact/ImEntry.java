package app.text.kana.contact;

import android.text.TextUtils;

/**
 * An instant-messaging address (Im row; vCard X-AIM, X-MSN ... by protocol).
 */
public class ImEntry extends ContactEntry {
    /** Property names by ContactsContract Im protocol 0..8; a custom protocol goes as X-CUSTOM-IM. */
    public static final String[] PROTOCOLS = {"X-AIM", "X-MSN", "X-YAHOO", "X-SKYPE-USERNAME", "X-QQ",
            "X-GOOGLE-TALK", "X-ICQ", "X-JABBER", "X-NETMEETING"};
    public static final String CUSTOM = "X-CUSTOM-IM";
    /** By ContactsContract Im type. */
    public static final String[] TYPES = {null, "HOME", "WORK", "OTHER"};

    public ImEntry(Integer protocol, String customProtocol, String address, int type, boolean primary) {
        super("vnd.android.cursor.item/im", primary);
        values.put("data1", address);
        values.put("data5", protocol);
        values.put("data6", customProtocol);
        values.put("data2", type);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        Integer protocol = values.getAsInteger("data5");
        String custom = values.getAsString("data6");
        boolean known = protocol != null && protocol >= 0 && protocol < PROTOCOLS.length;
        line(out, known ? PROTOCOLS[protocol] : CUSTOM,
                typeParams(TYPES, values.getAsInteger("data2"), null)
                        + (known || TextUtils.isEmpty(custom) ? "" : ";X-" + custom) + pref(),
                values.getAsString("data1"));
    }
}
