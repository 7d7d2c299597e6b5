package app.progress;

/**
 * One row of the save database, as the code that writes it fills it in: a song's row of a
 * season table, the special1 all-clear row of a mode, an activate row or the data row.
 * ProgressStore.saveSeasonRecord takes a zero or empty value as "leave the column as it is".
 */
public final class SaveRecord {
    // A song's row of table season<N>: tableName is "season" + N and id the song's row number.
    public String tableName = "";
    public int id;
    public String name = "";
    public int easyScore;
    public int normalScore;
    public int hardScore;
    public int easyComplete;
    public int normalComplete;
    public int hardComplete;

    // The special1 row of one mode: column sp<specialIndex> of table specialTable takes
    // specialValue ("" skips it); DatabaseSetup seeds a row per mode with sp0 to sp6.
    public String specialTable = "";
    public int specialIndex;
    public int specialValue;
    public String mode = "";
    public int sp0, sp1, sp2, sp3, sp4, sp5, sp6;

    // An activate row (a season or "maker" and whether it is owned) and the data row (the uid).
    public String season = "";
    public int activate;
    public String dataId = "";

    // ResultScreen clears these with the rest; nothing saves them.
    public int rank;
    public int bonusA, bonusB, bonusC, bonusD, bonusE, bonusF, bonusG;
    public String label = "";

    public SaveRecord() {
    }

    public SaveRecord(String dataId) {
        this.dataId = dataId;
    }

    public SaveRecord(String season, int activate) {
        this.season = season;
        this.activate = activate;
    }

    public SaveRecord(String mode, int sp0, int sp1, int sp2, int sp3, int sp4, int sp5, int sp6) {
        this.mode = mode;
        this.sp0 = sp0;
        this.sp1 = sp1;
        this.sp2 = sp2;
        this.sp3 = sp3;
        this.sp4 = sp4;
        this.sp5 = sp5;
        this.sp6 = sp6;
    }
}
