/*
 * Drives a per-track music video download from one button, using a GameUpdater queue with three
 * slots. Each slot is a seasonMap entry plus its mvTask, and a pending list of season and track
 * pairs is kept in step with a list of name pairs. The download branch lays out the track's
 * progress elements and status label, then starts the file in the first free slot or queues it.
 * The cancel branch drops a queued entry, or stops its slot's task and hands the slot to the head
 * of the queue. The purchase branch checks the network, then either hands off to the game or picks
 * the button's next state from the size of the local file.
 */
package app.scene;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;
import util.EntityUtils;
import layout.StringUtils;
import text.TextBuilder;
import text.Label;

import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Objects;

/**
 * Handles presses on the season screen's main button. The text of label 14 acts as the state:
 * start, download, cancel or purchase. Each branch except start rewrites that label, so one press
 * runs exactly one branch. Here GameState.season is used as the season number and GameState.track
 * as the track.
 */
public final class SeasonButtonListener implements Action.ActionListener {
    /**
     * Gives access to the scene and to the busy flag, which is cleared at the end of every press.
     */
    public final GameScene.SeasonScreenHolder holder;

    @Override // actions.Action.ActionListener
    public final void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }

    public SeasonButtonListener(GameScene.SeasonScreenHolder seasonScreenHolder) {
        this.holder = seasonScreenHolder;
    }

    @Override // actions.Action.ActionListener
    public final void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // Start clears the camera and animates layout 1 for season 8, or layout 0 for any other
        // season. For example, season 3 gives layout 0.
        if (StringUtils.matchesResource(this.holder.scene.context, R.string.start, this.holder.scene.labels.get(14).text)) {
            this.holder.scene.camera.clear();
            if (GameState.season == 8) {
                GameScene.animateLayout(this.holder.scene, 1);
            } else {
                GameScene.animateLayout(this.holder.scene, 0);
            }
        } else if (StringUtils.matchesResource(this.holder.scene.context, R.string.download, this.holder.scene.labels.get(14).text)) {
            // Slider element 3 for the current track is activated and vertically centered on
            // sprite 79. Its y is sprite 79's center minus half the height of slider element 1.
            // For example, sprite 79 at y 100 with height 40 has center 120; element 1 at height
            // 10 puts the bar at y 115.
            EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).ignoreUpdate = false;
            Actor bar = EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders);
            float barX = EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).x;
            float centerY = EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).y + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).height / 2.0f);
            float barHeight = EntityUtils.elementAt(GameState.track, 2, 1, this.holder.scene.sliders).height;
            bar.setPosition(barX, centerY - (barHeight / 2.0f));
            EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).visible = true;
            // Element 4 starts with a horizontal scale of 0 and takes element 3's y, so it begins
            // with zero width on the same line as the bar.
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).ignoreUpdate = false;
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).setScaleX(0.0f);
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).setPosition(EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).x, EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).y);
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).visible = true;
            // Running actions on label 14 are cleared before its text changes to cancel, so the
            // next press takes the cancel branch. relayout is called after the change so the new
            // text is laid out.
            this.holder.scene.labels.get(14).clearActions();
            EntityUtils.setTextFromResource(this.holder.scene.context, R.string.cancel, this.holder.scene.labels.get(14));
            this.holder.scene.relayout();
            // Sprite 80 stays hidden while the download is pending. The cancel branch re-centers
            // it and shows it again.
            EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).visible = false;
            EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).enabled = true;
            // Label track+17 is the per-track status line. It shows "wait", is centered on sprite
            // 79 and gets its origin at its own center.
            this.holder.scene.labels.get(GameState.track + 17).ignoreUpdate = false;
            this.holder.scene.labels.get(GameState.track + 17).setColor(1.0f, 0.0f, 0.3725f);
            EntityUtils.setTextFromResource(this.holder.scene.context, R.string.wait, this.holder.scene.labels.get(GameState.track + 17));
            Label label = this.holder.scene.labels.get(GameState.track + 17);
            EntityUtils.setPositionCentered(this.holder.scene.labels.get(GameState.track + 17).height, 2.0f, EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).y + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).height / 2.0f), label, (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).x + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).width / 2.0f)) - (this.holder.scene.labels.get(GameState.track + 17).width / 2.0f));
            this.holder.scene.labels.get(GameState.track + 17).setScaleCenter(this.holder.scene.labels.get(GameState.track + 17).width / 2.0f, this.holder.scene.labels.get(GameState.track + 17).height / 2.0f);
            this.holder.scene.labels.get(GameState.track + 17).visible = true;
            // The season and track are copied into locals here; download and the queue entry use
            // these copies.
            GameUpdater gameUpdater = this.holder.scene.downloadQueue;
            int season = GameState.season;
            int track = GameState.track;
            String achievementId = GameState.achievementIds.get(GameState.track);
            String messageText = GameState.messageTexts.get(GameState.track);
            // Fails with a NullPointerException before any queue state is touched if the scene has
            // no download queue.
            Objects.requireNonNull(gameUpdater);
            Integer lastSlot = 2;
            // A season and track pair identifies one download, both in seasonMap slots and in
            // pendingSeasons. The cancel branch finds it again by comparing both values.
            Integer[] entry = {Integer.valueOf(season), Integer.valueOf(track)};
            // Writes slot 0's entry and the null state of each of the three tasks to standard
            // output.
            PrintStream printStream = System.out;
            printStream.println(Arrays.toString(gameUpdater.seasonMap.get(0)));
            printStream.println(gameUpdater.mvTask0 == null);
            printStream.println(gameUpdater.mvTask1 == null);
            printStream.println(gameUpdater.mvTask2 == null);
            // The queue's cancelled flag is reset before a new download is started or queued.
            gameUpdater.cancelled = false;
            // up to three downloads run at once; the rest wait in the queue
            if (gameUpdater.seasonMap.get(0) == null && gameUpdater.mvTask0 == null) {
                // The URL is the first recentMaps entry followed by "season", the season number,
                // "/music_mv_", the track and ".kmv". Season 3, track 5 gives that base plus
                // "season3/music_mv_5.kmv", saved under basePath as "music_mv_5.kmv".
                StringBuilder url = new StringBuilder();
                url.append(BBVMgame.recentMaps.get(0));
                url.append("season");
                url.append(GameState.season);
                url.append("/music_mv_");
                url.append(track);
                url.append(".kmv");
                // The second argument is the slot index, and it matches the seasonMap key set just
                // after.
                gameUpdater.download(2, 0, season, track, 0, 0, messageText, url.toString(), gameUpdater.basePath, "music_mv_" + track + ".kmv");
                gameUpdater.seasonMap.put(0, entry);
            } else if (gameUpdater.seasonMap.get(1) == null && gameUpdater.mvTask1 == null) {
                StringBuilder url = new StringBuilder();
                url.append(BBVMgame.recentMaps.get(0));
                url.append("season");
                url.append(GameState.season);
                url.append("/music_mv_");
                url.append(track);
                url.append(".kmv");
                gameUpdater.download(2, 1, season, track, 0, 0, messageText, url.toString(), gameUpdater.basePath, "music_mv_" + track + ".kmv");
                gameUpdater.seasonMap.put(1, entry);
            } else if (gameUpdater.seasonMap.get(lastSlot) == null && gameUpdater.mvTask2 == null) {
                StringBuilder url = new StringBuilder();
                url.append(BBVMgame.recentMaps.get(0));
                url.append("season");
                url.append(GameState.season);
                url.append("/music_mv_");
                url.append(track);
                url.append(".kmv");
                gameUpdater.download(2, 2, season, track, 0, 0, messageText, url.toString(), gameUpdater.basePath, "music_mv_" + track + ".kmv");
                gameUpdater.seasonMap.put(lastSlot, entry);
            } else {
                // With all three slots taken, the pair and its names array of achievementId and
                // messageText are appended together. The two lists stay index-aligned, and every
                // removal takes the same index from both.
                gameUpdater.pendingSeasons.add(entry);
                gameUpdater.pendingSeasonNames.add(new String[]{achievementId, messageText});
            }
        } else if (StringUtils.matchesResource(this.holder.scene.context, R.string.cancel, this.holder.scene.labels.get(14).text)) {
            GameUpdater gameUpdater = this.holder.scene.downloadQueue;
            int track = GameState.track;
            Objects.requireNonNull(gameUpdater);
            Integer[] entry = {Integer.valueOf(GameState.season), Integer.valueOf(track)};
            // A track with no active slot can only be in the pending list. The first entry
            // matching both season and track is removed from both lists, and nothing changes if
            // none matches.
            if (!gameUpdater.isTrackActive(track)) {
                int i = 0;
                while (true) {
                    if (i >= gameUpdater.pendingSeasons.size()) {
                        break;
                    } else if (gameUpdater.pendingSeasons.get(i)[0].equals(entry[0]) && gameUpdater.pendingSeasons.get(i)[1].equals(entry[1])) {
                        gameUpdater.pendingSeasons.remove(i);
                        gameUpdater.pendingSeasonNames.remove(i);
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                // Only the first slot holding this exact season and track is handled, because the
                // loop breaks after it. Null slots are skipped.
                for (int slot = 0; slot < gameUpdater.seasonMap.size(); slot++) {
                    if (gameUpdater.seasonMap.get(slot) != null && entry[0].equals(gameUpdater.seasonMap.get(slot)[0]) && entry[1].equals(gameUpdater.seasonMap.get(slot)[1])) {
                        // The map entry is cleared first, so the slot reads as free unless a
                        // queued entry takes it below.
                        gameUpdater.seasonMap.put(slot, null);
                        // stop the running download and start the next queued one in its slot
                        if (slot == 0) {
                            // The task is stopped, its timer cancelled and the reference dropped,
                            // so the slot's free check of a null entry and a null task holds
                            // again.
                            gameUpdater.mvTask0.stop();
                            gameUpdater.mvTask0.cancelTimer();
                            gameUpdater.mvTask0 = null;
                            // The head of the pending list, index 0, is promoted into the freed
                            // slot. Its names[1] is the messageText stored by the download branch,
                            // and the URL and file name follow the same season and track pattern.
                            if (gameUpdater.pendingSeasons.size() > 0) {
                                Integer[] next = gameUpdater.pendingSeasons.get(0);
                                String[] names = gameUpdater.pendingSeasonNames.get(0);
                                gameUpdater.pendingSeasons.remove(0);
                                gameUpdater.pendingSeasonNames.remove(0);
                                gameUpdater.download(2, 0, next[0].intValue(), next[1].intValue(), 0, 0, names[1], BBVMgame.recentMaps.get(0) + "season" + next[0] + "/music_mv_" + next[1] + ".kmv", gameUpdater.basePath, TextBuilder.builder("music_mv_").append(next[1]).append(".kmv").toString());
                                gameUpdater.seasonMap.put(0, next);
                            }
                        } else if (slot == 1) {
                            gameUpdater.mvTask1.stop();
                            gameUpdater.mvTask1.cancelTimer();
                            gameUpdater.mvTask1 = null;
                            if (gameUpdater.pendingSeasons.size() > 0) {
                                Integer[] next = gameUpdater.pendingSeasons.get(0);
                                String[] names = gameUpdater.pendingSeasonNames.get(0);
                                gameUpdater.pendingSeasons.remove(0);
                                gameUpdater.pendingSeasonNames.remove(0);
                                gameUpdater.download(2, 1, next[0].intValue(), next[1].intValue(), 0, 0, names[1], BBVMgame.recentMaps.get(0) + "season" + next[0] + "/music_mv_" + next[1] + ".kmv", gameUpdater.basePath, TextBuilder.builder("music_mv_").append(next[1]).append(".kmv").toString());
                                gameUpdater.seasonMap.put(1, next);
                            }
                        } else if (slot == 2) {
                            gameUpdater.mvTask2.stop();
                            gameUpdater.mvTask2.cancelTimer();
                            gameUpdater.mvTask2 = null;
                            if (gameUpdater.pendingSeasons.size() > 0) {
                                Integer[] next = gameUpdater.pendingSeasons.get(0);
                                String[] names = gameUpdater.pendingSeasonNames.get(0);
                                gameUpdater.pendingSeasons.remove(0);
                                gameUpdater.pendingSeasonNames.remove(0);
                                gameUpdater.download(2, 2, next[0].intValue(), next[1].intValue(), 0, 0, names[1], BBVMgame.recentMaps.get(0) + "season" + next[0] + "/music_mv_" + next[1] + ".kmv", gameUpdater.basePath, TextBuilder.builder("music_mv_").append(next[1]).append(".kmv").toString());
                                gameUpdater.seasonMap.put(2, next);
                            }
                        }
                        break;
                    }
                }
            }
            // After a cancel, label 14 returns to download, both bar elements are hidden, and the
            // status label is reset to the wait text, red and hidden, ready for the next download.
            this.holder.scene.labels.get(14).clearActions();
            EntityUtils.setTextFromResource(this.holder.scene.context, R.string.download, this.holder.scene.labels.get(14));
            this.holder.scene.relayout();
            EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).visible = false;
            EntityUtils.elementAt(GameState.track, 2, 3, this.holder.scene.sliders).enabled = true;
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).visible = false;
            EntityUtils.elementAt(GameState.track, 2, 4, this.holder.scene.sliders).enabled = true;
            this.holder.scene.labels.get(GameState.track + 17).visible = false;
            this.holder.scene.labels.get(GameState.track + 17).setColor(1.0f, 0.0f, 0.3725f);
            EntityUtils.setTextFromResource(this.holder.scene.context, R.string.wait, this.holder.scene.labels.get(GameState.track + 17));
            Label label = this.holder.scene.labels.get(GameState.track + 17);
            EntityUtils.setPositionCentered(this.holder.scene.labels.get(GameState.track + 17).height, 2.0f, EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).y + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).height / 2.0f), label, (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).x + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).width / 2.0f)) - (this.holder.scene.labels.get(GameState.track + 17).width / 2.0f));
            this.holder.scene.labels.get(GameState.track + 17).setScaleCenter(this.holder.scene.labels.get(GameState.track + 17).width / 2.0f, this.holder.scene.labels.get(GameState.track + 17).height / 2.0f);
            this.holder.scene.labels.get(GameState.track + 17).enabled = true;
            EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).ignoreUpdate = false;
            Actor icon = EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites);
            // Despite its name, width holds the x that centers sprite 80 horizontally on sprite
            // 79. For example, sprite 79 at x 200 with width 60 has center 230; sprite 80 with
            // width 20 goes to x 220.
            float centerX = EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).x + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).width / 2.0f);
            float width = centerX - (EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).width / 2.0f);
            float centerY = EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).y + (EntityUtils.elementAt(GameState.track, 2, 79, this.holder.scene.sprites).height / 2.0f);
            icon.setPosition(width, centerY - (EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).height / 2.0f));
            EntityUtils.elementAt(GameState.track, 2, 80, this.holder.scene.sprites).visible = true;
        } else if (StringUtils.matchesResource(this.holder.scene.context, R.string.purchase, this.holder.scene.labels.get(14).text)) {
            // Without a network connection, only the ERROR_NETWORK message is printed and the
            // button label is left unchanged.
            if (((BBVMgame) this.holder.scene.game).isNetworkAvailable()) {
                // When GameState.musicOn is set, the scene root is hidden, slider 25 is hidden if
                // it was showing, and control passes to the game through postMessage and
                // dispatchAction.
                if (GameState.musicOn) {
                    this.holder.scene.root.visible = false;
                    ((BBVMgame) this.holder.scene.game).postMessage(2);
                    if (this.holder.scene.sliders.get(25).visible) {
                        this.holder.scene.sliders.get(25).visible = false;
                        this.holder.scene.sliders.get(25).enabled = true;
                    }
                    ((BBVMgame) this.holder.scene.game).dispatchAction(7, 0);
                } else {
                    ((BBVMgame) this.holder.scene.game).handleMenuAction(99);
                    // Builds the path of the track's local file in the app's external files
                    // directory, for example ".../season3/music_mv_5.kmv". requireNonNull throws
                    // if getExternalFilesDir returns null.
                    String path = TextBuilder.concat(new StringBuilder().append(Objects.requireNonNull(this.holder.scene.context.getExternalFilesDir(null)).getPath()).append("/season").append(GameState.season).append("/music_mv_"), GameState.track, ".kmv");
                    // Stays empty when the file does not exist.
                    String sizeText = "";
                    File file = new File(path);
                    // size of the downloaded file in MB, formatted like the listed value
                    if (file.exists()) {
                        // Bytes are divided by 1024 twice to give megabytes, formatted with at
                        // most one decimal and rounded down. For example, 2,097,151 bytes is about
                        // 1.99999 MB and shows as "1.9"; 5,347,737 bytes is about 5.09999 and
                        // shows as "5". Separators follow the default locale.
                        BigDecimal megabytes = BigDecimal.valueOf((file.length() / 1024.0d) / 1024.0d);
                        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
                        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                        sizeText = String.valueOf(decimalFormat.format(megabytes));
                        System.out.println(sizeText);
                        System.out.println(GameState.achievementIds.get(GameState.track));
                    }
                    // A size text equal to the track's entry in GameState.achievementIds switches
                    // the button to start. Otherwise it shows cancel if the track is in a slot or
                    // queued, and download if it is neither.
                    if (sizeText.equals(GameState.achievementIds.get(GameState.track))) {
                        this.holder.scene.labels.get(14).setText(this.holder.scene.context.getResources().getString(R.string.start));
                    } else if (this.holder.scene.downloadQueue.isTrackActive(GameState.track) || this.holder.scene.downloadQueue.isGameQueued(GameState.track)) {
                        this.holder.scene.labels.get(14).setText(this.holder.scene.context.getResources().getString(R.string.cancel));
                    } else {
                        this.holder.scene.labels.get(14).setText(this.holder.scene.context.getResources().getString(R.string.download));
                    }
                    this.holder.scene.relayout();
                }
            } else {
                ((BBVMgame) this.holder.scene.game).printResource(R.string.ERROR_NETWORK);
            }
        }
        // Runs after every press, including one whose label text matches none of the four states.
        this.holder.busy = false;
        this.holder.scene.dragActive = false;
        GameState.isPaused = false;
    }
}
