/*
 * Parcel factory for CacheRecord; createFromParcel delegates to the Parcel constructor and
 * newArray returns an array of null slots.
 */
package app.cache.model;

final public class CacheRecordCreator implements android.os.Parcelable.Creator
{
    public CacheRecord createFromParcel(android.os.Parcel in){
        CacheRecord value = new CacheRecord(in);
        return value;
    }

    public CacheRecord[] newArray(int size){
        return new CacheRecord[size];
    }

}
