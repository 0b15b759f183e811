/*
 * Parcelable reference to a page by title, URL and timestamp, with a selected flag; the parcel
 * order is title, url, timestamp, selected and must match in both directions.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.util2.AppUtils;


public class PageRef implements Parcelable
{

    public String title;
    public String url;
    public long timestamp;
    public boolean selected = false;

    public PageRef(Parcel in)
    {
        title = in.readString();
        url = in.readString();
        timestamp = in.readLong();
        selected = in.readByte() != 0;
    }

    public PageRef(String title, String url, long timestamp)
    {
        this.title = title;
        this.url = url;
        this.timestamp = timestamp;
    }

    public String getCacheKey()
    {
        // Built from AppUtils.toLocalNumber applied to url together with timestamp, so the same
        // URL at two different timestamps yields different keys.
        return AppUtils.toLocalNumber(url) + timestamp;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    final static public Parcelable.Creator<PageRef> CREATOR = new PageRefCreator();

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

}
