package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;

import entity.Actor;
import timing.Ticker;

/**
 * The next step that a LevelState schedules in enter(), once its exit() has loaded the next
 * screen's textures off the UI thread. The kind tells the target's type: 6 TitleState (after a
 * play), 10 PlayAgainAction (after the title's start), and the maker's: 9 MakerAssetLoader (its
 * screen is built, stage 3), 0 GameBoard (the song is analysed: the timeline is laid out, stage
 * 7), 1 MakerCacheClearTask and 4 EditorCacheClearTask (the maker is left: the title), 8
 * SceneTransitionTask (the season screen is left: the title). The other
 * kinds (2 the maker's EditorInitEvent, 3 LevelPauseState) lead to steps
 * whose code is not in the game's files: what they did is not known, so they do nothing.
 */
public final class StateTask implements Ticker {
    public final Object target;
    public final int kind;

    public StateTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTick() {
        switch (kind) {
            case 6: {
                // The result screen, drawn from the four images TitleState loaded into
                // helpSprites; a new record loads another set, whose screen is not known.
                TitleState state = (TitleState) target;
                if (!GameState.isNewRecord) {
                    BBVMgame game = (BBVMgame) state.parent.owner.host;
                    // A season song's best score so far on its difficulty: the result marks and
                    // saves a better one (a custom level, season 8, keeps none).
                    if (GameState.season != 8) {
                        GameState.keyCountH = GameState.difficultyName.equals("HARD") ? game.saveManager.getHardScore() : GameState.difficultyName.equals("NORMAL") ? game.saveManager.getNormalScore() : game.saveManager.getEasyScore();
                    }
                    game.rankScreen.buildScreen(GameState.season == 8 ? 1 : 0);
                }
                return;
            }
            case 10: {
                // The title's start leads to the season screen.
                PlayAgainAction action = (PlayAgainAction) target;
                ((BBVMgame) action.owner.owner.scene.game).seasonScreen.buildScene();
                return;
            }
            case 9:
                ((BBVMgame) ((MakerAssetLoader) target).owner.owner.outer.game).seasonScreen2.setStage(3);
                return;
            case 0: {
                // The waveform is drawn: the loading screen goes and the timeline is laid out.
                GameBoard board = (GameBoard) target;
                ((BBVMgame) board.host).setTransitionVisible(1);
                // TransitionTask paused every piece (ignoreUpdate) before the analysis, and the
                // stages resume what they show as hidden = false, the engine's one flag under
                // GameBoard's name; the stand-in keeps the two names apart, so the pieces resume
                // here, still unseen until a stage shows them.
                ArrayList<ArrayList<? extends Actor>> pieces = new ArrayList<>();
                pieces.add(board.sprites);
                pieces.add(board.buttons);
                pieces.add(board.buttons2);
                pieces.add(board.labels);
                pieces.add(board.buttons3);
                for (ArrayList<? extends Actor> list : pieces) {
                    for (Actor piece : list) {
                        piece.ignoreUpdate = false;
                    }
                }
                board.setStage(7);
                return;
            }
            case 1:
                ((BBVMgame) ((MakerCacheClearTask) target).board.host).changeState(2);
                return;
            case 4:
                ((BBVMgame) ((EditorCacheClearTask) target).board.host).changeState(2);
                return;
            case 8:
                // The season screen is left (the back dialog's OK): the title menu.
                ((BBVMgame) ((SceneTransitionTask) target).scene.host).changeState(2);
                return;
        }
    }
}
