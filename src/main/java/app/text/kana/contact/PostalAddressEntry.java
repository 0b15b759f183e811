package app.text.kana.contact;

import android.text.TextUtils;

/**
 * A postal address (StructuredPostal row; vCard ADR). The extended address has no column of its
 * own and is added to the street, as the Android importer does.
 */
public class PostalAddressEntry extends ContactEntry {
    /** By ContactsContract StructuredPostal type; 0 is custom (X-label). */
    public static final String[] TYPES = {null, "HOME", "WORK", "OTHER"};

    /**
     * vcardType is the vCard flavour the caller reads or writes (V30 from createContactEntry); the
     * stored columns do not depend on it.
     */
    public PostalAddressEntry(String pobox, String extendedAddress, String street, String city, String region,
                              String postcode, String country, int type, String label, boolean primary, int vcardType) {
        super("vnd.android.cursor.item/postal-address_v2", primary);
        values.put("data5", pobox);
        values.put("data4", TextUtils.isEmpty(extendedAddress) ? street
                : TextUtils.isEmpty(street) ? extendedAddress : street + " " + extendedAddress);
        values.put("data7", city);
        values.put("data8", region);
        values.put("data9", postcode);
        values.put("data10", country);
        values.put("data2", type);
        if (type == 0) {
            values.put("data3", label);
        }
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "ADR", typeParams(TYPES, values.getAsInteger("data2"), values.getAsString("data3")) + pref(),
                esc(values.getAsString("data5")) + ";;" + esc(values.getAsString("data4")) + ";"
                        + esc(values.getAsString("data7")) + ";" + esc(values.getAsString("data8")) + ";"
                        + esc(values.getAsString("data9")) + ";" + esc(values.getAsString("data10")));
    }
}
