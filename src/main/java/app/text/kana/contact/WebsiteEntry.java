package app.text.kana.contact;

/**
 * A web address (Website row; vCard URL).
 */
public class WebsiteEntry extends ContactEntry {
    public WebsiteEntry(String url) {
        super("vnd.android.cursor.item/website", false);
        values.put("data1", url);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        line(out, "URL", "", values.getAsString("data1"));
    }
}
