/*
 * Runs when a preceding action finishes. It prepares the save database for the current scene title
 * and then starts the title fade. It makes the storage folder and attaches a DbHelper if a .db
 * file named after sceneTitle exists. It then opens the database, creates the data, activate and
 * special1 tables, and seeds missing rows. The saveManager.available flag gates each of these
 * reads and writes, but the fades start either way. onActionStarted only enables playSprite.
 */
package app.scene;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import app.progress.DbHelper;
import app.progress.SaveRecord;

import text.TextBuilder;

import com.meldeto.BBVM.game.BBVMgame;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DatabaseSetup implements Action.ActionListener{
	public final BBVMgame game;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs args = (ActionArgs)dIn;
		String rhg = Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/";
		File folder = new File(rhg);
		// mkdirs also creates any missing parent folders.
		if(!folder.exists())folder.mkdirs();
		// This runs before the existence check below, and the DbHelper is attached only if the
		// file exists after it.
		game.saveManager.prepareStorageFile(GameState.sceneTitle);
		boolean compBool;
		// The path is the external storage directory, then the folder made above, then sceneTitle
		// with ".db".
		if(new File(TextBuilder.concat(new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append("/.EXAMPLECO_Data/.system/BBVM/"), GameState.sceneTitle, ".db")).exists()){
			String name = TextBuilder.concat(new StringBuilder().append(Environment.getExternalStorageDirectory())
					.append("/.EXAMPLECO_Data/.system/BBVM/"), GameState.sceneTitle, ".db");
			game.saveManager.dbHelper = new DbHelper(game.saveManager, name);
			compBool = true;
		}
		else{
			compBool = false;
		}
		// When this is false, each later create, query and insert on database is skipped.
		game.saveManager.available = compBool;
		if(game.saveManager != null){
			if(!game.saveManager.isDatabaseOpen()){
				game.saveManager.openDatabase();
			}
		}

		// The data table holds one row whose data_id records the scene title this database was set
		// up for.
		if(!game.saveManager.tableExists("data") && game.saveManager.available){
			game.saveManager.database.execSQL("CREATE TABLE IF NOT EXISTS data"+
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT, data_id varchar(20))");
		}

		if(!game.saveManager.tableExists("activate") && game.saveManager.available){
			game.saveManager.database.execSQL("CREATE TABLE IF NOT EXISTS activate"+
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT, season varchar(20), activate INTEGER)");

		}
		if(!game.saveManager.tableExists("special1") && game.saveManager.available){
			game.saveManager.database.execSQL("CREATE TABLE IF NOT EXISTS special1"+
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT, mode varchar(20)," +
					" sp0 INTEGER, sp1 INTEGER, sp2 INTEGER," +
					" sp3 INTEGER, sp4 INTEGER, sp5 INTEGER, sp6 INTEGER)");

		}
		// cnt stays 0 when the database is unavailable or the query throws, which sends control to
		// the insert branch below.
		int cnt = 0;
		if(game.saveManager.available){
			try (Cursor c = game.saveManager.database.rawQuery("SELECT * FROM data", null)) {
				if (c != null)
					cnt = c.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(cnt > 0){
			String d = "";
			if(game.saveManager.available){
				// Reads data_id from row _id 1, the row the insert branch creates.
				Cursor c = game.saveManager.database.query("data", new String[]{"data_id"},"_id=?", new String[]{"1"}, null, null, null);
				c.moveToFirst();
				d = c.getString(0);
				c.close();
			}
			// An empty value, as when the database is unavailable, falls back to the stored
			// preference "data_id".
			if(Objects.equals(d, "")){
				d = game.saveManager.getPrefString("data_id");
			}
			// Row 1 is rewritten, inside a transaction, only when it names a different scene
			// title.
			if(!d.equals(GameState.sceneTitle)){
				String newD = GameState.sceneTitle;
				if(game.saveManager.available) {
					ContentValues values = new ContentValues();
					values.put("data_id", newD);
					game.saveManager.database.beginTransaction();
					try {
						game.saveManager.database.update("data", values, "_id = ?", new String[]{String.valueOf(1)});
						game.saveManager.database.setTransactionSuccessful();

					} finally {
						game.saveManager.database.endTransaction();
					}
					values.clear();
				}
			}
		}else{
			System.out.println("2");
			// A null _id lets AUTOINCREMENT assign the id, so on an empty table this row becomes
			// _id 1.
			List<SaveRecord> di = new ArrayList<>();
			SaveRecord d = new SaveRecord(GameState.sceneTitle);
			di.add(d);
			if(game.saveManager.available) {
				game.saveManager.database.beginTransaction();
				try {
					for (SaveRecord p : di) {
						game.saveManager.database.execSQL("INSERT INTO data VALUES(null, ?)",
								new Object[]{p.dataId});
					}
					game.saveManager.database.setTransactionSuccessful();
				} finally {
					game.saveManager.database.endTransaction();
				}
			}
			di.clear();
		}
        // Fills activate up to 9 rows: season0 to season7, then maker. For example, 3 existing
        // rows make the loop add season3 to season7, and maker brings the total to 9.
        if(game.saveManager.getActivateRowCount() < 9){
			// realign the AUTOINCREMENT counter of "activate" with its row count
			if((game.saveManager.getActivateRowCount() != 0) && (game.saveManager.getActivateSequence() != 0) && (game.saveManager.getActivateSequence() != game.saveManager.getActivateRowCount())){
				// For example, 5 rows with a sequence of 7 reset the sequence to 5, so the next id
				// continues from the row count.
				int seq = game.saveManager.getActivateRowCount();
				if(game.saveManager.available) {
					ContentValues values = new ContentValues();
					values.put("seq", seq);
					game.saveManager.database.update("sqlite_sequence", values, "name = ?", new String[]{"activate"});
					values.clear();
				}
			}
			List<SaveRecord> saves = new ArrayList<>();
			for(int e=game.saveManager.getActivateRowCount(); e<8; e++){
				final String seasonName = TextBuilder.concat("season", e);
				// Only season7 is seeded with activate 1; every earlier season gets 0.
				final int activate = ((e < 7) ? 0 : 1);
				SaveRecord d = new SaveRecord(seasonName, activate);
				saves.add(d);

            }
			SaveRecord d = new SaveRecord("maker", 0);
			saves.add(d);
			if(game.saveManager.available) {
				for (SaveRecord p : saves) {
					game.saveManager.database.execSQL("INSERT INTO activate VALUES(null, ?, ?)",
							new Object[]{p.season, p.activate});
				}
			}
			saves.clear();
		}
		int mm = 0;
		if(game.saveManager.available) {
			try (Cursor c = game.saveManager.database.rawQuery("Select * from special1", null)) {
				if (c != null)
					mm = c.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // With fewer than 3 rows, all three modes are inserted with sp0 to sp6 at 0, so 1 existing
        // row becomes 4.
        if(mm<3){
            List<SaveRecord> adv = new ArrayList<>();
			SaveRecord c = new SaveRecord("easy", 0, 0, 0, 0, 0, 0, 0);
			SaveRecord b = new SaveRecord("normal", 0, 0, 0, 0, 0, 0, 0);
			SaveRecord a = new SaveRecord("hard", 0, 0, 0, 0, 0, 0, 0);
			adv.add(c);
			adv.add(b);
			adv.add(a);
			if(game.saveManager.available) {
				game.saveManager.database.beginTransaction();
				try {
					for (SaveRecord p : adv) {
						game.saveManager.database.execSQL("INSERT INTO special1 VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)",
								new Object[]{p.mode, p.sp0, p.sp1, p.sp2,
										p.sp3, p.sp4, p.sp5, p.sp6});
					}
					game.saveManager.database.setTransactionSuccessful();
				} finally {
					game.saveManager.database.endTransaction();
				}
			}
            adv.clear();
        }
		// isLoading is set before the fades start.
		game.isLoading=true;
		game.titleText.addAction(new Sequence(new Action[]{
				new ColorAnimation(2.0f, 0, 1, 0, 1, 0, 1),
				new AlphaAnimation(2.0f, 0, 1)
		}));
		// Only the subtitle's sequence carries a listener, SendMessageCallback, so whatever
		// follows loading hangs off this animation.
		game.subtitleText.addAction(new Sequence(new SendMessageCallback(this), new Action[]{
				new ColorAnimation(2.0f, 0, 1, 0, 1, 0, 1),
				new AlphaAnimation(2.0f, 0, 1)
		}));
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs args = (ActionArgs)dIn;
		game.playSprite.enabled = true;
	}

	public DatabaseSetup(BBVMgame mgame) {
		game = mgame;
	}
}
