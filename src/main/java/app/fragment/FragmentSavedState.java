/*
 * Parcelable snapshot of a fragment's identity, placement and flags, built from a live Fragment
 * and restored from a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep
 * the same field order, or each read picks up another field's value.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentSavedState implements Parcelable{
	public static final Creator<FragmentSavedState> CREATOR=new Creator(){


		@Override
		public Object[] newArray(int i){
			return new FragmentSavedState[i];
		}

		@Override
		public Object createFromParcel(Parcel parcel){
			return new FragmentSavedState(parcel);
		}
	};
	public final String className;
	public final int index;
	public final boolean detached;
	public final int containerId;
	public final int frameId;
	public final String tag;
	public final boolean hidden;
	public final boolean retainInstance;
	public final Bundle arguments;
	public final boolean visible;
	/**
	 * The Fragment constructor leaves this null; a caller must assign it before writing if it is
	 * to travel.
	 */
	public Bundle savedState;
	/**
	 * Never written to the Parcel, so it is null after a restore.
	 */
	public Fragment fragment;	

	public FragmentSavedState(Parcel parcel){
		this.className=parcel.readString();
		this.index=parcel.readInt();
		// Booleans travel as ints, 1 or 0 on write, and any nonzero value reads back as true.
		this.detached=parcel.readInt()!=0;
		this.containerId=parcel.readInt();
		this.frameId=parcel.readInt();
		this.tag=parcel.readString();
		this.hidden=parcel.readInt()!=0;
		this.retainInstance=parcel.readInt()!=0;
		this.arguments=parcel.readBundle();
		this.visible=parcel.readInt()!=0;
		this.savedState=parcel.readBundle();
	}

	public FragmentSavedState(Fragment fragment){
		this.className=fragment.getClass().getName();
		this.index=fragment.index;
		this.detached=fragment.detached;
		this.containerId=fragment.containerId;
		this.frameId=fragment.frameId;
		this.tag=fragment.tag;
		this.hidden=fragment.hidden;
		this.retainInstance=fragment.retainInstance;
		// The same Bundle object as the fragment's, so later changes to those arguments show here
		// too.
		this.arguments=fragment.arguments;
		this.visible=fragment.visible;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i){
		parcel.writeString(this.className);
		parcel.writeInt(this.index);
		parcel.writeInt(this.detached?1:0);
		parcel.writeInt(this.containerId);
		parcel.writeInt(this.frameId);
		parcel.writeString(this.tag);
		parcel.writeInt(this.hidden?1:0);
		parcel.writeInt(this.retainInstance?1:0);
		parcel.writeBundle(this.arguments);
		parcel.writeInt(this.visible?1:0);
		parcel.writeBundle(this.savedState);
	}
}
