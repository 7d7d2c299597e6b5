package app.scene;

import timer.DelayedCall;

    /**
     * Schedules TaskDispatcher with code 3 after 3.0. Exit only resets the beat clock.
     */
    public final class LevelRestartState extends LevelState {

        public final GameBoard level;

        public LevelRestartState(GameBoard level2) {
            level = level2;
        }

        @Override
        public void enter() {
            level.animator.registerUpdateHandler(new DelayedCall(3.0f, false, new TaskDispatcher(this, 3)));
        }

        @Override
        public void exit() {
            level.beatClock.reset();
        }
    }
