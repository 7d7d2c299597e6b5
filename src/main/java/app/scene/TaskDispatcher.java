package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import timing.Ticker;

/**
 * The second kind of next step that LevelStates and screens schedule with a delayed call (the
 * first is StateTask; the same kind number means another target here). Its targets: 1 ScreenTask
 * and 2 the maker's stage 5 listener (GameBoard), 3 LevelRestartState, 4 RetryTask (the result's
 * retry), 5 BonusRoundState, 6 StageListener, 7 SceneTransitionTask, 9 RetryAction, 10
 * GameAction. The screens these steps build are not in the game's files, so what they did is not
 * known and each does nothing, except 4, 5 and 6. 4: the song is played again, on the play
 * screen BBVMgame builds for it. 5: the pause panel's quit goes back to the song
 * list, as the result's exit does (ScheduledTaskAdapter). 6: a season chosen in the season list
 * has its song tiles filled (DispatchTask2 kind 6), and they are laid out again as
 * MenuLayoutCallback's mode 0 does.
 */
public final class TaskDispatcher implements Ticker {
    public final Object target;
    public final int kind;

    public TaskDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTick() {
        if (kind == 5) {
            ((BBVMgame) ((BonusRoundState) target).bonusState.owner.owner.menu.game).seasonScreen.buildScene();
        }
        if (kind == 6) {
            new MenuLayoutCallback(((StageListener) target).owner, 0).onActionFinished(null, null);
        }
        if (kind == 4) {
            // The result's retry: the song (4) or the custom level (7) is played again.
            ResultScreen screen = ((RetryTask) target).owner.owner.owner.screen;
            ((BBVMgame) screen.game).postMessage(screen.mode == 0 ? 4 : 7);
        }
    }
}
