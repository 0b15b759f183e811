/*
 * Parcelable creator that rebuilds the tab strip's saved state from a parcel and creates typed
 * arrays of it, for Android's state restore.
 */
package app.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrozo.mobilesecurity.ui.view.MSTab;

public final class TabStateCreator implements Parcelable.Creator {
    public TabStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new MSTab.SavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int i) {
        return new MSTab.SavedState[i];
    }

}
