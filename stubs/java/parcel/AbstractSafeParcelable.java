package parcel;

import android.os.Parcelable;

/** Stand-in for the GMS AbstractSafeParcelable: a Parcelable written in the SafeParcel format. */
public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
