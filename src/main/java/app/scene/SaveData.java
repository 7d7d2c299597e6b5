package app.scene;

import java.io.Serializable;

/**
 * Serializable save record with four slots, each holding a rank, time, count and ratio. The
 * getters pick a slot's field by index.
 */
public final class SaveData implements Serializable{
	/**
	 * Starts false and is never set by this class.
	 */
	public boolean hasSaved = false;
	public int rank0;
	public int rank1;
	public int rank2;
	public int rank3;
	public long time0;
	public long time1;
	public long time2;
	public long time3;
	public int count0;
	public int count1;
	public int count2;
	public int count3;
	public double ratio0;
	public double ratio1;
	public double ratio2;
	public double ratio3;

	public final int getRank(int i){
		// Any index other than 0, 1 or 2, such as -1 or 7, returns the slot-3 field, and the other
		// three getters follow the same rule.
		return (i == 0) ? rank0 : ((i == 1) ? rank1 : ((i == 2) ? rank2 : rank3));
	}
	public final long getTime(int i){
		return (i == 0) ? time0 : ((i == 1) ? time1 : ((i == 2) ? time2 : time3));
	}
	public final int getCount(int i){
		return (i == 0) ? count0 : ((i == 1) ? count1 : ((i == 2) ? count2 : count3));
	}
	public final double getRatio(int i){
		return (i == 0) ? ratio0 : ((i == 1) ? ratio1 : ((i == 2) ? ratio2 : ratio3));
	}
}
