/*
 * Level state whose entry schedules delayed work through the menu's audio object and whose exit
 * releases the menu's game state.
 */
package app.scene;

import timer.DelayedCall;

    public final class BonusRoundState extends LevelState {

        public final MenuActionListener bonusState;

        public BonusRoundState(MenuActionListener bonusState2) {
            bonusState = bonusState2;
        }

        @Override
        public void enter() {
            // A TaskDispatcher built with this state and code 5 runs three seconds after entry,
            // registered through the audio object's registerUpdateHandler.
            bonusState.owner.owner.menu.audio.registerUpdateHandler(new DelayedCall(3.0f, false, new TaskDispatcher(this, 5)));
        }

        @Override
        public void exit() {
            bonusState.owner.owner.menu.gameState.release();
        }
    }
