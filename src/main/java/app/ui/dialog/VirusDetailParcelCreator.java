/*
 * Lets Android rebuild VirusInfo objects from a Parcel by delegating to VirusInfo's Parcel
 * constructor; newArray returns a typed array of the requested size whose slots start null.
 */
package app.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrozo.mobilesecurity.ui.dialog.VirusDetailActivity;

public final class VirusDetailParcelCreator implements Parcelable.Creator<VirusDetailActivity.VirusInfo> {
  @Override
  public VirusDetailActivity.VirusInfo createFromParcel(final Parcel source) {
    return new VirusDetailActivity.VirusInfo(source);
  }

  @Override
  public VirusDetailActivity.VirusInfo[] newArray(final int size) {
    return new VirusDetailActivity.VirusInfo[size];
  }
}
