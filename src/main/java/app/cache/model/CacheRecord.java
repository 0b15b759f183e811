/*
 * Holds one cache entry's key, title, URL, creation and access times and its pinned and expired
 * flags, and carries it across Android parcels. writeToParcel and the Parcel constructor must keep
 * the same field order, and CREATOR rebuilds entries through that constructor.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable cache entry; the parcel layout is key, title, url, createdAt, accessedAt, pinned, expired.
 */
public class CacheRecord implements Parcelable
{

    public String key;
    public String title;
    public String url;
    public long createdAt;
    public long accessedAt;
    public boolean pinned = false;
    public boolean expired = false;

    public CacheRecord(String key, String title, String url, long createdAt)
    {
        this.title = title;
        this.url = url;
        this.createdAt = createdAt;
        this.accessedAt = 0;
        this.expired = false;
        this.key = key;
    }

    /**
     * Maps launchTime to accessedAt and updateTime to createdAt; key is not set here and stays
     * null, and pinned keeps its default false.
     */
    public CacheRecord(long launchTime, String title, String url, long updateTime, boolean expired)
    {
        this.title = title;
        this.url = url;
        this.createdAt = updateTime;
        this.accessedAt = launchTime;
        this.expired = expired;
    }

    public CacheRecord(Parcel in)
    {
        key = in.readString();
        title = in.readString();
        url = in.readString();
        createdAt = in.readLong();
        accessedAt = in.readLong();
        // Each boolean travels as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        pinned = in.readByte() != 0;
        expired = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeLong(createdAt);
        dest.writeLong(accessedAt);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (expired ? 1 : 0));
    }

    final static public Creator<CacheRecord> CREATOR = new CacheRecordCreator();

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }

}
