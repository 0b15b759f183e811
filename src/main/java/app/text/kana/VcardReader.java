package app.text.kana;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a stream of vCards (BEGIN:VCARD ... END:VCARD, version 2.1 or 3.0, UTF-8) and hands each
 * card's properties to every handler of group, in order. Folded lines (starting with a space or
 * tab), quoted-printable values with soft line breaks, CHARSET and base64 values are decoded here.
 */
public class VcardReader {
    public final HandlerGroup group = new HandlerGroup();

    /** Receives one whole card. */
    public interface Handler {
        void onEntry(List<Property> properties);
    }

    /** The handlers that see every card (e.g. a counter first, then the contact writer). */
    public static class HandlerGroup {
        public final List<Handler> handlers = new ArrayList<>();
    }

    /** One property line, decoded. */
    public static class Property {
        /** Upper case, without a group prefix: TEL, N, PHOTO ... */
        public String name;
        /** Type parameters: bare ones (HOME, PREF, X-label) and the values of TYPE=a,b. */
        public final List<String> types = new ArrayList<>();
        /** The decoded text value. */
        public String value = "";
        /** The decoded bytes of a base64 value, else null. */
        public byte[] bytes;

        public boolean is(String type) {
            for (String t : types) {
                if (t.equalsIgnoreCase(type)) {
                    return true;
                }
            }
            return false;
        }

        /** The value split on unescaped ';', each part unescaped. "a\;b;c" gives "a;b" and "c". */
        public String[] parts() {
            List<String> parts = new ArrayList<>();
            StringBuilder part = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' && i + 1 < value.length()) {
                    char next = value.charAt(++i);
                    part.append(next == 'n' || next == 'N' ? '\n' : next);
                } else if (c == ';') {
                    parts.add(part.toString());
                    part.setLength(0);
                } else {
                    part.append(c);
                }
            }
            parts.add(part.toString());
            return parts.toArray(new String[0]);
        }
    }

    public void read(InputStream in) throws IOException, VcardException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        List<Property> card = null;
        String logical = null;
        String line;
        while (true) {
            line = reader.readLine();
            if (line != null && logical != null) {
                if (line.startsWith(" ") || line.startsWith("\t")) {
                    logical += line.substring(1);
                    continue;
                }
                if (logical.endsWith("=") && isQuotedPrintable(logical)) {
                    logical = logical.substring(0, logical.length() - 1) + line;
                    continue;
                }
            }
            if (logical != null) {
                card = handle(logical, card);
            }
            if (line == null) {
                break;
            }
            logical = line.trim().isEmpty() ? null : line;
        }
        if (card != null) {
            throw new VcardException("END:VCARD missing");
        }
    }

    private static boolean isQuotedPrintable(String line) {
        int colon = line.indexOf(':');
        return colon > 0 && line.substring(0, colon).toUpperCase().contains("QUOTED-PRINTABLE");
    }

    /** Handles one unfolded line; returns the card being read (null outside a card). */
    private List<Property> handle(String line, List<Property> card) throws VcardException {
        int colon = line.indexOf(':');
        if (colon < 0) {
            throw new VcardException("Invalid line: " + line);
        }
        String[] header = line.substring(0, colon).split(";");
        String rawValue = line.substring(colon + 1);
        Property property = new Property();
        property.name = header[0].substring(header[0].indexOf('.') + 1).trim().toUpperCase();
        if (property.name.equals("BEGIN") && rawValue.trim().equalsIgnoreCase("VCARD")) {
            return new ArrayList<>();
        }
        if (card == null) {
            return null;
        }
        if (property.name.equals("END") && rawValue.trim().equalsIgnoreCase("VCARD")) {
            for (Handler handler : group.handlers) {
                handler.onEntry(card);
            }
            return null;
        }
        String encoding = "";
        String charset = "UTF-8";
        for (int i = 1; i < header.length; i++) {
            String param = header[i].trim();
            String upper = param.toUpperCase();
            if (upper.startsWith("ENCODING=")) {
                encoding = upper.substring(9);
            } else if (upper.startsWith("CHARSET=")) {
                charset = param.substring(8);
            } else if (upper.startsWith("TYPE=")) {
                for (String type : param.substring(5).split(",")) {
                    property.types.add(type);
                }
            } else if (upper.equals("QUOTED-PRINTABLE") || upper.equals("BASE64") || upper.equals("8BIT")) {
                encoding = upper;
            } else if (!param.contains("=")) {
                property.types.add(param);
            }
        }
        try {
            if (encoding.equals("QUOTED-PRINTABLE")) {
                property.value = new String(decodeQuotedPrintable(rawValue), charset);
            } else if (encoding.equals("BASE64") || encoding.equals("B")) {
                property.bytes = Base64.decode(rawValue.replaceAll("\\s", ""), Base64.DEFAULT);
            } else {
                property.value = rawValue;
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new VcardException("Cannot decode " + property.name + ": " + e.getMessage());
        }
        card.add(property);
        return card;
    }

    private static byte[] decodeQuotedPrintable(String value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '=' && i + 2 < value.length() && Character.digit(value.charAt(i + 1), 16) >= 0
                    && Character.digit(value.charAt(i + 2), 16) >= 0) {
                out.write(Character.digit(value.charAt(i + 1), 16) * 16 + Character.digit(value.charAt(i + 2), 16));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return out.toByteArray();
    }
}
