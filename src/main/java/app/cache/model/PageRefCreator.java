/*
 * Parcel factory for PageRef; createFromParcel delegates to the Parcel constructor and newArray
 * returns an array of null slots.
 */
package app.cache.model;

final public class PageRefCreator implements android.os.Parcelable.Creator
{
    public PageRef createFromParcel(android.os.Parcel in){
        PageRef value = new PageRef(in);
        return value;
    }

    public PageRef[] newArray(int size){
        return new PageRef[size];
    }

}
