package app.progress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the save database at the full path it is given (under external storage). DatabaseSetup
 * creates the tables itself, each only when it is missing, so there is nothing to do here.
 */
public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
