package games.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import common.ObjectUtils;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

/**
 * One step of a sign-in request, carrying the result of resolving the previous step.
 */
public final class SignInStep extends AbstractSafeParcelable {

    /**
     * Unparcelling must read the same field ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<SignInStep> CREATOR = new SignInStepCreator();

    @Override
    public final String toString() {
        ObjectUtils.ToStringBuilder toString = new ObjectUtils.ToStringBuilder(this);
        toString.add("signInType", signInType);
        toString.add("previousStepResolutionResult", previousStepResolutionResult);
        return toString.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        int objectHeader = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Field ids 1 and 2 must stay in step with the cases in SignInStepCreator.
        SafeParcelWriter.writeInt(parcel, 1, signInType);
        SafeParcelWriter.writeParcelable(parcel, 2, previousStepResolutionResult, flags);
        SafeParcelWriter.finishObjectHeader(parcel, objectHeader);
    }

    /**
     * constructor
     * @param signInType                   the sign in type of this step
     * @param previousStepResolutionResult the result of resolving the previous step, or null
     */
    public SignInStep(int signInType, ResolutionResultData previousStepResolutionResult) {
        this.signInType = signInType;
        this.previousStepResolutionResult = previousStepResolutionResult;
    }

    /**
     * the sign in type of the current sign in step
     */
    public final int signInType;
    /**
     * the result of resolving the previous sign in step, if this is not the first step
     */
    public final ResolutionResultData previousStepResolutionResult;

    /**
     * @return whether there is no previous step resolution result
     */
    public final boolean hasNoResolution() {
        // ResolutionCallback always builds continuation steps with non-null result data, so those
        // steps return false.
        return previousStepResolutionResult == null;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SignInStep)) {
            return false;
        }
        SignInStep signInStep = (SignInStep) object;
        // Equality compares both fields. hashCode hashes the same two, so equal steps hash alike.
        return signInType == signInStep.signInType
                && ObjectUtils.equal(previousStepResolutionResult,
                signInStep.previousStepResolutionResult);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
                signInType,
                previousStepResolutionResult});
    }
}
