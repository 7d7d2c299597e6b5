package app.scene;

import timing.Ticker;
import util.EntityUtils;

/**
 * Counts remaining down from owner.owner.count, acting only while label.visible is set.
 */
public final class CountdownAction implements Ticker {
    public final ResultSequenceCallback owner;
    public int remaining;
    
    public CountdownAction (ResultSequenceCallback outer) {
        owner = outer;
        remaining = outer.owner.count;
    }
    
    @Override public final void onTick() {
        if (owner.owner.label.visible) {
            // Steps only while tile.userData is "perfect"; a null userData skips the step.
            // Example: 3 becomes 2 with offset 4, then 2 becomes 1 with offset 7.
            if (remaining > 1
                && owner.owner.tile.userData != null
                && owner.owner.tile.userData.equals("perfect")) {
                Board.spawnHitEffect(owner.owner.board,
                                           owner.owner.x,
                                           owner.owner.y,
                                           0,
                                           owner.owner.time);
                
                owner.owner.noteA.setScale(1.3f);
                owner.owner.noteB.setScale(1.3f);
                owner.owner.noteC.setScale(1.3f);
                
                owner.owner.label.setScale(2.34f);
                owner.owner.tile.setScale(1.3f);
                
                owner.owner.noteD.setScale(1.3f);
                
                --remaining;
                owner.owner.offset = remaining > 1 ? 4.0f : 7.0f;
                owner.owner.label.setText(String.valueOf(remaining));
                
                // The last argument is noteA.x + noteA.width / 2 - label.width / 2 - offset, so
                // the final digit shifts by 7 instead of 4.
                EntityUtils.setPositionCentered(owner.owner.label.height,
                                    2.0f,
                                    owner.owner.noteA.y + (owner.owner.noteA.height / 2.0f),
                                    owner.owner.label,
                                    owner.owner.noteA.x + (owner.owner.noteA.width / 2.0f) - (owner.owner.label.width / 2.0f)
                                        - owner.owner.offset);
            } else if (remaining == 1) {
                // Reached at 1 whatever tile.userData holds. judgeNote is skipped when the board
                // is paused, but the label is hidden and tile.clearActions() runs either way. A
                // remaining of 0 or less matches neither branch.
                owner.owner.label.visible = false;
                
                if (owner.owner.board.paused == false)
                    owner.owner.board.judgeNote(owner.owner.lane,
                                                0,
                                                2,
                                                remaining,
                                                owner.owner.time);
                
                owner.owner.tile.clearActions();
            }
        }
    }
}
