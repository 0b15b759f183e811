package app.text.kana.contact;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One data row of a contact (phone, e-mail, address...), read from the contacts provider
 * (AppUtils.createContactEntry) or from a vCard (ContactWriter). values holds the row's
 * ContactsContract.Data columns, ready for an insert; appendVcard writes the row as vCard 2.1 lines.
 */
public abstract class ContactEntry {
    public final ContentValues values = new ContentValues();

    protected ContactEntry(String mimeType, boolean primary) {
        values.put("mimetype", mimeType);
        if (primary) {
            values.put("is_primary", 1);
        }
    }

    /**
     * Same kind of row with the same data columns; null and "" count as equal and is_primary is
     * not compared. Used to skip fields a contact already has when a backup is restored again.
     */
    public boolean matches(ContactEntry other) {
        if (other == null || !values.getAsString("mimetype").equals(other.values.getAsString("mimetype"))) {
            return false;
        }
        Set<String> keys = new HashSet<>(values.keySet());
        keys.addAll(other.values.keySet());
        keys.remove("is_primary");
        for (String key : keys) {
            Object a = values.get(key);
            Object b = other.values.get(key);
            if (a instanceof byte[] || b instanceof byte[]) {
                if (!(a instanceof byte[] && b instanceof byte[] && Arrays.equals((byte[]) a, (byte[]) b))) {
                    return false;
                }
            } else if (!TextUtils.equals(a == null ? "" : a.toString(), b == null ? "" : b.toString())) {
                return false;
            }
        }
        return true;
    }

    /** Appends this row as vCard lines, each ending in CRLF. */
    public abstract void appendVcard(StringBuilder out);

    /** The primary flag as the vCard PREF parameter. */
    protected String pref() {
        Integer primary = values.getAsInteger("is_primary");
        return primary != null && primary != 0 ? ";PREF" : "";
    }

    /**
     * The type parameters for a ContactsContract type: table[type] (e.g. "WORK;FAX"), or X-label
     * for the custom type 0. Example: PhoneContactEntry.TYPES with type 2 gives ";CELL".
     */
    protected static String typeParams(String[] table, Integer type, String label) {
        if (type == null) {
            return "";
        }
        if (type == 0) {
            return TextUtils.isEmpty(label) ? "" : ";X-" + label;
        }
        return type > 0 && type < table.length ? ";" + table[type] : "";
    }

    /**
     * The reverse of typeParams: the index whose parameters equal the given type parameters (PREF
     * left out), 0 when only an X- label is given, or -1 when nothing fits.
     */
    public static int typeOf(String[] table, List<String> types) {
        Set<String> given = new HashSet<>();
        for (String t : types) {
            if (!t.equalsIgnoreCase("PREF")) {
                given.add(t.toUpperCase());
            }
        }
        for (int i = 1; i < table.length; i++) {
            if (table[i] != null && given.equals(new HashSet<>(Arrays.asList(table[i].split(";"))))) {
                return i;
            }
        }
        return labelOf(types) != null ? 0 : -1;
    }

    /** The custom label of an X-label parameter, as written by typeParams. */
    public static String labelOf(List<String> types) {
        for (String t : types) {
            if (t.length() > 2 && t.regionMatches(true, 0, "X-", 0, 2)) {
                return t.substring(2);
            }
        }
        return null;
    }

    /** Escapes a structured-value component: backslash and ';'. */
    protected static String esc(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace(";", "\\;");
    }

    /**
     * Writes NAME params:value. Values that are not plain printable ASCII (accents, line breaks)
     * go as UTF-8 quoted-printable, as the Android composer writes vCard 2.1.
     */
    protected static void line(StringBuilder out, String name, String params, String value) {
        if (value == null) {
            value = "";
        }
        boolean plain = true;
        for (int i = 0; i < value.length() && plain; i++) {
            char c = value.charAt(i);
            plain = c >= 32 && c < 127;
        }
        out.append(name).append(params);
        if (plain) {
            out.append(':').append(value);
        } else {
            out.append(";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:");
            try {
                for (byte b : value.getBytes("UTF-8")) {
                    int c = b & 0xff;
                    if (c > 32 && c < 127 && c != '=') {
                        out.append((char) c);
                    } else {
                        out.append('=').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                                .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        out.append("\r\n");
    }
}
