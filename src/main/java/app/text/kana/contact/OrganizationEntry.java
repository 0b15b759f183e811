package app.text.kana.contact;

import android.text.TextUtils;

/**
 * A company with department and job title (Organization row; vCard ORG and TITLE).
 */
public class OrganizationEntry extends ContactEntry {
    /** By ContactsContract Organization type; 0 is custom. */
    public static final String[] TYPES = {null, "WORK", "OTHER"};

    public OrganizationEntry(String company, String department, String title, String phoneticName, int type,
                             boolean primary) {
        super("vnd.android.cursor.item/organization", primary);
        values.put("data1", company);
        values.put("data5", department);
        values.put("data4", title);
        values.put("data8", phoneticName);
        values.put("data2", type);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        String company = values.getAsString("data1");
        String department = values.getAsString("data5");
        if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(department)) {
            line(out, "ORG", typeParams(TYPES, values.getAsInteger("data2"), null) + pref(),
                    esc(company) + (TextUtils.isEmpty(department) ? "" : ";" + esc(department)));
        }
        // The reader gives a TITLE to the ORG written just before it.
        if (!TextUtils.isEmpty(values.getAsString("data4"))) {
            line(out, "TITLE", "", values.getAsString("data4"));
        }
    }
}
