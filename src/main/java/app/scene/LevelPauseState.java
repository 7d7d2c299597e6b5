/*
 * Level state that schedules a StateTask with code 3 on the board's animator three seconds after
 * entry. On exit it stops video playback, releases the media player and resets the beat clock.
 */
package app.scene;

import timer.DelayedCall;

    public final class LevelPauseState extends LevelState {

        public final GameBoard level;

        public LevelPauseState(GameBoard level2) {
            level = level2;
        }

        @Override
        public void enter() {
            level.animator.registerUpdateHandler(new DelayedCall(3.0f, false, new StateTask(this, 3)));
        }

        @Override
        public void exit() {
            level.videoView.pause();
            level.mediaPlayer.reset();
            // The player field is null after exit, so later code needs a new player before it uses
            // level.mediaPlayer.
            level.mediaPlayer = null;
            level.videoView.setOnPreparedListener(null);
            level.videoView.setOnCompletionListener(null);
            level.beatClock.reset();
        }
    }
