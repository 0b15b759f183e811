/*
 * Plain holder for a document's display name, MIME type, size and flags, filled once by the
 * constructor.
 */
package app.cache.model;

public class PageMeta
{

    public String name;
    public String mimeType;
    public long size;
    public int flags;

    public PageMeta(String documentId, String name, String mimeType, long size, int flags)
    {
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.flags = flags;
    }

}
