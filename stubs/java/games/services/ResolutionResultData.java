package games.services;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

/**
 * Stand-in for the Play Games internal parcel that carries the Intent returned by a sign-in
 * resolution into the next sign-in step.
 */
public final class ResolutionResultData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolutionResultData> CREATOR = new Parcelable.Creator<ResolutionResultData>() {
        @Override
        public ResolutionResultData createFromParcel(Parcel parcel) {
            return new ResolutionResultData(Intent.CREATOR.createFromParcel(parcel));
        }

        @Override
        public ResolutionResultData[] newArray(int size) {
            return new ResolutionResultData[size];
        }
    };

    public final Intent resultIntent;

    public ResolutionResultData(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        resultIntent.writeToParcel(parcel, flags);
    }
}
