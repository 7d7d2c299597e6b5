/*
 * Action listener that, once the action finishes, hides the transition and checks the current
 * season and track's music file against an expected size string. On a match it starts a TaskRunner
 * with code 11 on a new thread. On a mismatch, a missing file included, it deletes the file and
 * reports a load failure with code 0.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import text.TextBuilder;
import animation.TaskRunner;
import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public final class MusicFileVerifier implements Action.ActionListener {
    public final StageSpinListener owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        ((BBVMgame)owner.scene.game).setTransitionVisible(0);
        File externalFilesDir = owner.scene.context.getExternalFilesDir(null);
        Objects.requireNonNull(externalFilesDir);
        String str = externalFilesDir.getPath();
        // The path is built from the external files directory, the season folder and the
        // track index.
        String path = TextBuilder.concat(new StringBuilder()
                .append(str).append("/season").append(GameState.season).append("/music_mv_")
                , GameState.track, ".kmv");
        File file = new File(path);
        String fileSize = "";
        if (file.exists()) {
            // The size is shown in mebibytes, floored to one decimal with grouping; for example
            // 5,505,024 bytes is 5.25 and formats as 5.2.
            BigDecimal bytes = BigDecimal.valueOf((double)file.length() / 1024.0 / 1024.0);
            DecimalFormat formatter = new DecimalFormat("#,##0.#");
            formatter.setRoundingMode(RoundingMode.FLOOR);
            fileSize = String.valueOf(formatter.format(bytes));
        }
        // equals is called on fileSize, so a null stored entry just fails the match rather than
        // throwing.
        if (fileSize.equals(GameState.achievementIds.get(GameState.track))) {
            new Thread(new TaskRunner(this, 11)).start();
        } else {
            file.delete();
            owner.scene.onLoadFailed(0);
        }
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;
    }

    public MusicFileVerifier(StageSpinListener stageSpinListener) {
        this.owner = stageSpinListener;
    }
}
