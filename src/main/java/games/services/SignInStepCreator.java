/*
 * Rebuilds a SignInStep from a safe-parcel. It reads the object header to find the end position,
 * then reads tagged fields up to that position. Field 1 is taken as the sign-in type and field 2
 * as the previous step's resolution result.
 */
package games.services;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SignInStepCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields that are absent keep these defaults: type 0 and no resolution.
        int signInType = 0;
        ResolutionResultData previousStepResolutionResult = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown ids are skipped so fields
            // added by a newer writer do not break reading.
            switch ((char) fieldHeader) {
                case 1:
                    signInType = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    previousStepResolutionResult = ParcelReader.readParcelable(parcel, fieldHeader, ResolutionResultData.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        ParcelReader.checkEnd(parcel, end);
        return new SignInStep(signInType, previousStepResolutionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInStep[size];
    }
}
