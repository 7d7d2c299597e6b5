/*
 * Keeps player progress (completion marks, scores, season activation and special clears) in two
 * stores at once: an SQLite file on external storage named after GameState.sceneTitle, and one
 * private SharedPreferences file. Writes go to both, while reads prefer the database and fall back
 * to a matching preference key when the database gives zero or is skipped. Most database methods
 * run only while available is true, and queries need openDatabase to have run so that database is
 * non-null. Preference writes are staged in one shared editor and reach storage only through
 * commitPrefs. Many reads take their table, row or key from GameState.season, track,
 * difficultyName and enemyNames, so those must be set first.
 */
package app.progress;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.meldeto.BBVM.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.scene.GameState;

/**
 * As a ContextWrapper it can be passed where a Context is needed, such as the DbHelper
 * constructor, and it supplies getResources for the localized strings in prepareSeasonTitle.
 */
public final class ProgressStore extends ContextWrapper {

	/**
	 * The editor is created once and reused, so every save call adds to the same pending batch
	 * until commitPrefs.
	 */
	public final SharedPreferences prefs;
	public final SharedPreferences.Editor editor;
	public SQLiteDatabase database;
	public DbHelper dbHelper;
	/**
	 * While this is false, database work is skipped and readers return their preference fallbacks;
	 * prepareStorageFile clears it when the file cannot be created.
	 */
	public boolean available = false;

	public ProgressStore(Context base) {
		super(base);
		prefs = base.getSharedPreferences("BBVM", MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Like the other save and remove methods, this only stages the change in the shared editor,
	 * and nothing is stored until commitPrefs.
	 */
	public final void saveFloat(String key, float value) {
		editor.putFloat(key, value);
	}

	public final void saveInt(String key, int value) {
		editor.putInt(key, value);
	}

	public final void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public final void saveString(String key, String value) {
		editor.putString(key, value);
	}

	public final void removePref(String key) {
		editor.remove(key);
	}

	public final void commitPrefs() {
		// apply writes in the background and returns at once without reporting failure.
		editor.apply();
	}

	/////// 以下是DB操作
	public final void openDatabase() {
		// The path comes from GameState.sceneTitle, so the title must be set first. Helper and
		// database are built once and reused, so switching scenes needs closeDatabase in between
		// or the old file stays open.
		if (available) {
			prepareStorageFile(GameState.sceneTitle);
			if (dbHelper == null) {
				dbHelper = new DbHelper(ProgressStore.this, Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + GameState.sceneTitle + ".db");
			}
			if (database == null) {
				database = dbHelper.getReadableDatabase();
			}
		}
	}

	public final void closeDatabase() {
		// The database is closed before the helper, and both fields are nulled so the next
		// openDatabase builds fresh objects for the current sceneTitle.
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		// The journal path is rebuilt from the current sceneTitle, so it matches the open file
		// only if the title has not changed since openDatabase.
		File DBjournal = new File(Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + GameState.sceneTitle + ".db-journal");
		if (DBjournal.exists()) {
			DBjournal.delete();
		}
	}

	/**
	 * These three wrap the platform transaction calls: callers pair begin with end and mark
	 * success in between, or end rolls the changes back.
	 */
	public final void beginTransaction() {
		if (available) {
			database.beginTransaction();
		}
	}

	public final void markTransactionSuccessful() {
		if (available) {
			database.setTransactionSuccessful();
		}
	}

	public final void endTransaction() {
		if (available) {
			database.endTransaction();
		}
	}

	public final String getPrefString(String key) {
		// A missing key gives "" here and 0 in getPrefInt, and 0 is the value the fallback readers
		// treat as no progress.
		return prefs.getString(key, "");
	}

	public final int getPrefInt(String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * Counts rows by fetching the whole table; any SQL error, such as a missing table, is printed
	 * and leaves 0.
	 */
	public final int getActivateRowCount() {
		int count = 0;
		if (available) {
			try (Cursor cursor = database.rawQuery("Select * from activate", null)) {// 第一个参数是SQL语句，第二个参数是查询参数：
				if (cursor != null) {
					count = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	public final int getSeasonRowCount(int season) {
		int count = 0;
		if (available) {
			// Table names cannot be bound as parameters, so the number is joined into the name:
			// season 3 queries table season3.
			try (Cursor cursor = database.rawQuery("SELECT * FROM season" + season, null)) {// 第一个参数是SQL语句，第二个参数是查询参数：
				if (cursor != null) {
					count = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	public final int getActivateSequence() {
		int sequence = 0;
		if (available) {
			// SQLite keeps the AUTOINCREMENT counter of each table in sqlite_sequence; with no row
			// for activate, getInt throws, the catch prints it and 0 is returned.
			try (Cursor cursor = database.rawQuery("SELECT seq FROM sqlite_sequence where name='activate'", null)) {// 第一个参数是SQL语句，第二个参数是查询参数：
				if (cursor != null) {
					cursor.moveToFirst();
					sequence = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sequence;
	}

	/**
	 * Each record is a separate INSERT whose null first column lets SQLite assign _id. Bound
	 * values must follow the table's column order: name, easy, normal and hard scores, then easy,
	 * normal and hard completes.
	 */
	public final void insertSeasonRecords(List<SaveRecord> records, int seasonID) {
		if (available) {
			for (SaveRecord record : records) {
				String sql = "INSERT INTO season" + seasonID + " VALUES(null, ?, ?, ?, ?, ?, ?, ?)";// 第一个参数是SQL语句，第二个参数是查询参数
				database.execSQL(sql, new Object[]{record.name, record.easyScore, record.normalScore, record.hardScore, record.easyComplete, record.normalComplete, record.hardComplete});
			}
		}
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name, and gives false when
	 * unavailable or on any error.
	 */
	public final boolean tableExists(String tableName) {
		boolean ifExists = false;
		if (available) {
			Cursor c = null;
			Log.d("BBVM", tableName);
			try {
				c = database.rawQuery("select count(*) as c from sqlite_master where type='table' and name = ?", new String[]{tableName.trim()});
				if (c != null && c.moveToNext()) {
					int count = c.getInt(0);
					if (count > 0) {
						ifExists = true;
					}
				} else {
					ifExists = false;
				}
			} catch (Exception e) {
				Log.d("BBVM", e.getMessage());
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}
		return ifExists;
	}

	// The database value wins; a zero falls back to the stored preference.
	public final int getEasyComplete(int index) {
		int complete = 0;
		if (available) {
			// A missing row makes getInt throw, and nothing here catches it. The preference
			// fallback key names the song at index.
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"easycomplete"}, "_id=?", new String[]{String.valueOf(index)}, null, null, null);) {
				cursor.moveToFirst();
				complete = cursor.getInt(0);
			}
		}
		// If enemyNames.get(index - 1) is "X", a zero falls back to the preference "X_easycomplete".
		return (complete == 0 ? getPrefInt(GameState.enemyNames.get(index - 1) + "_easycomplete") : complete);
	}

	/**
	 * Same lookup and fallback as getEasyComplete, on column normalcomplete and key suffix
	 * _normalcomplete.
	 */
	public final int getNormalComplete(int index) {
		int complete = 0;
		if (available) {
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"normalcomplete"}, "_id=?", new String[]{String.valueOf(index)}, null, null, null)) {
				cursor.moveToFirst();
				complete = cursor.getInt(0);
			}
		}
		return (complete == 0 ? getPrefInt(GameState.enemyNames.get(index - 1) + "_normalcomplete") : complete);
	}

	/**
	 * Same lookup and fallback as getEasyComplete, on column hardcomplete and key suffix
	 * _hardcomplete.
	 */
	public final int getHardComplete(int index) {
		int complete = 0;
		if (available) {
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"hardcomplete"}, "_id=?", new String[]{String.valueOf(index)}, null, null, null)) {
				cursor.moveToFirst();
				complete = cursor.getInt(0);
			}
		}
		return (complete == 0 ? getPrefInt(GameState.enemyNames.get(index - 1) + "_hardcomplete") : complete);
	}

	/**
	 * index is matched against _id; a missing row leaves "" because moveToFirst is checked, and
	 * there is no preference fallback.
	 */
	public final String getSeasonName(int seasonID, int index) {
		String name = "";
		if (available) {
			try (Cursor cursor = database.query("season" + seasonID, new String[]{"name"}, "_id=?", new String[]{String.valueOf(index)}, null, null, null)) {
				if (cursor.moveToFirst()) {
					name = cursor.getString(0);
				}
			}
		}
		return name;
	}

	/**
	 * update changes only an existing row whose season column equals key. The preference "season"
	 * + key is written and applied whether or not the database was used.
	 */
	public final void activateSeason(Integer value, String key) {
		if (available) {
			ContentValues cv = new ContentValues();
			cv.put("activate", value);
			database.update("activate", cv, "season = ?", new String[]{key});
			cv.clear();
		}
		saveInt("season" + key, value);
		commitPrefs();
	}

	/**
	 * A zero from the database falls back to the preference written by activateSeason: key "2"
	 * reads "season2".
	 */
	public final int getActivate(String key) {
		int activate = 0;
		if (available) {
			try (Cursor cursor = database.query("activate", new String[]{"activate"}, "season=?", new String[]{key}, null, null, null)) {
				System.out.println(cursor != null);
				System.out.println(cursor.moveToFirst());
				System.out.println(cursor.getCount());
				cursor.moveToFirst();
				activate = cursor.getInt(0);
			}
		}
		return (activate == 0 ? getPrefInt("season" + key) : activate);
	}

	@SuppressLint("DefaultLocale")
	public final Boolean prepareSeasonTitle() {
		boolean specialDialog = false;
		if (GameState.season == 7) {
			GameState.listSeparator = "SEASON " + (GameState.track + 1) + "\n";
			int special1 = 0;
			if (available) {
				try (Cursor cursor = database.query("special1", new String[]{"sp" + GameState.track}, "mode=?", new String[]{GameState.difficultyName.toLowerCase()}, null, null, null)) {
					cursor.moveToFirst();
					special1 = cursor.getInt(0);
				}
			}
			if (special1 == 0) {
				special1 = getPrefInt("special1_" + GameState.difficultyName.toLowerCase() + "_" + GameState.track);
			}
			if (special1 == 0) {
				specialDialog = true;
				switch (GameState.difficultyName) {
				case "EASY":
					GameState.listSeparator += getResources().getString(R.string.easy);
					break;
				case "NORMAL":
					GameState.listSeparator += getResources().getString(R.string.normal);
					break;
				case "HARD":
					GameState.listSeparator += getResources().getString(R.string.hard);
					break;
				default:
					return specialDialog;
				}
				GameState.listSeparator += " " + getResources().getString(R.string.mode) + " " + getResources().getString(R.string.allclear);
			}
		}
		return specialDialog;
	}

	/**
	 * Entries come out grouped per song: easy, normal, hard for index 1, then for index 2, and so
	 * on.
	 */
	public final ArrayList<Integer> getCompleteCounts() {
		final ArrayList<Integer> counts = new ArrayList<>();
		// Starts at 1 and adds easy, normal and hard for each index, so n names give 3 × n
		// entries.
		for (int i = 1; i < GameState.enemyNames.size() + 1; i++) {
			counts.add(getEasyComplete(i));
			counts.add(getNormalComplete(i));
			counts.add(getHardComplete(i));
		}
		return counts;
	}

	/**
	 * Only the column for the current difficultyName is checked, so an unknown difficulty or an
	 * empty enemyNames list leaves the result true.
	 */
	public final Boolean isAllComplete() {
		boolean isAllComplete = true;
		for (int i = 1; i < GameState.enemyNames.size() + 1; i++) {
			switch (GameState.difficultyName) {
			case "EASY":
				if (getEasyComplete(i) == 0) {
					isAllComplete = false;
				}
				break;
			case "NORMAL":
				if (getNormalComplete(i) == 0) {
					isAllComplete = false;
				}
				break;
			case "HARD":
				if (getHardComplete(i) == 0) {
					isAllComplete = false;
				}
				break;
			}
		}
		return isAllComplete;
	}

	/**
	 * Scores are looked up by the song name enemyNames[track] rather than by _id, and a zero falls
	 * back to the preference "<name>_easyscore".
	 */
	public final int getEasyScore() {
		int score = 0;
		if (available) {
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"easyscore"}, "name=?", new String[]{GameState.enemyNames.get(GameState.track)}, null, null, null)) {
				cursor.moveToFirst();
				score = cursor.getInt(0);
			}
		}
		return (score == 0 ? getPrefInt(GameState.enemyNames.get(GameState.track) + "_easyscore") : score);
	}

	/**
	 * Same name lookup and fallback as getEasyScore, on column normalscore.
	 */
	public final int getNormalScore() {
		int score = 0;
		if (available) {
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"normalscore"}, "name=?", new String[]{GameState.enemyNames.get(GameState.track)}, null, null, null)) {
				cursor.moveToFirst();
				score = cursor.getInt(0);
			}
		}
		return score == 0 ? getPrefInt(GameState.enemyNames.get(GameState.track) + "_normalscore") : score;
	}

	/**
	 * Same name lookup and fallback as getEasyScore, on column hardscore.
	 */
	public final int getHardScore() {
		int score = 0;
		if (available) {
			try (Cursor cursor = database.query("season" + GameState.season, new String[]{"hardscore"}, "name=?", new String[]{GameState.enemyNames.get(GameState.track)}, null, null, null)) {
				cursor.moveToFirst();
				score = cursor.getInt(0);
			}
		}
		return score == 0 ? getPrefInt(GameState.enemyNames.get(GameState.track) + "_hardscore") : score;
	}

	/**
	 * Only nonzero fields are written, so a zero in the record never overwrites a stored value.
	 * The row update by _id and the special update by mode share one transaction, so an exception
	 * skips setTransactionSuccessful and endTransaction rolls both back.
	 */
	public final void saveSeasonRecord(SaveRecord record) {
		if (available) {
			System.out.println("开始事务");
			System.out.println(record.easyComplete);
			System.out.println(record.normalComplete);
			System.out.println(record.hardComplete);
			final ContentValues cv = new ContentValues();
			final ContentValues cv2 = new ContentValues();

			if (record.easyComplete != 0) {
				cv.put("easycomplete", record.easyComplete);
			}
			if (record.normalComplete != 0) {
				cv.put("normalcomplete", record.normalComplete);
			}
			if (record.hardComplete != 0) {
				cv.put("hardcomplete", record.hardComplete);
			}

			if (record.easyScore != 0) {
				cv.put("easyscore", record.easyScore);
			}
			if (record.normalScore != 0) {
				cv.put("normalscore", record.normalScore);
			}
			if (record.hardScore != 0) {
				cv.put("hardscore", record.hardScore);
			}

			// specialTable must not be null; "" means the record carries no special value.
			if (!record.specialTable.equals("")) {
				cv2.put("sp" + record.specialIndex, record.specialValue);
			}
			database.beginTransaction();
			try {
				if (cv.size() > 0) {
					database.update(record.tableName, cv, "_id = ?", new String[]{String.valueOf(record.id)});
				}
				if (cv2.size() > 0) {
					database.update(record.specialTable, cv2, "mode = ?", new String[]{record.mode});
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				System.out.println("事务失败");
				System.out.println(e.getMessage());
			} finally {
				database.endTransaction();// 处理完成
				cv.clear();
				cv2.clear();
				System.out.println("结束事务");
			}
		}
		// Preferences mirror the database with the same nonzero rule and are written even when the
		// database is skipped.
		if (record.easyComplete != 0) {
			saveInt(record.name + "_easycomplete", record.easyComplete);
		}
		if (record.normalComplete != 0) {
			saveInt(record.name + "_normalcomplete", record.normalComplete);
		}
		if (record.hardComplete != 0) {
			saveInt(record.name + "_hardcomplete", record.hardComplete);
		}

		if (record.easyScore != 0) {
			saveInt(record.name + "_easyscore", record.easyScore);
		}
		if (record.normalScore != 0) {
			saveInt(record.name + "_normalscore", record.normalScore);
		}
		if (record.hardScore != 0) {
			saveInt(record.name + "_hardscore", record.hardScore);
		}
		if (!record.specialTable.equals("")) {
			// With specialTable "special1", mode "hard" and index 2 the key is "special1_hard_2",
			// the key prepareSeasonTitle falls back to.
			saveInt(record.specialTable + "_" + record.mode + "_" + record.specialIndex, record.specialValue);
		}
		commitPrefs();
	}

	/**
	 * The argument is the file's base name and ".db" is appended. If storage is not mounted this
	 * only logs, leaving available unchanged; otherwise it creates the directory chain and an
	 * empty file when missing.
	 */
	public final void prepareStorageFile(String saveDatabasePathToUse) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
		} else {
			String dbDirPath = Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM";
			String dbFileName = saveDatabasePathToUse + ".db";
			String dbFilePath = dbDirPath + "/" + dbFileName;
			File dbFile;
			File dir = new File(dbDirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			dbFile = new File(dbFilePath);
			if (!dbFile.exists()) {
				try {
					dbFile.createNewFile();
				} catch (IOException e) {
					this.available = false;
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		SQLiteDatabase db = null;
		if (available) {
			if (Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + name != null) {
				db = SQLiteDatabase.openOrCreateDatabase(Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + name, null);
			}
		}
		return db;
	}

	@Override
	public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		SQLiteDatabase db = null;
		System.out.println(name);
		if (available) {
			if (Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + name != null) {
				db = SQLiteDatabase.openOrCreateDatabase(Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + name, null);
			}
		}
		return db;
	}

	/**
	 * False before openDatabase and after closeDatabase, since both leave database null.
	 */
	public final boolean isDatabaseOpen() {
		return database != null ? database.isOpen() : false;
	}
}
