package app.scene;

/**
 * Counts remaining down from owner.owner.count, acting only while label.a_5 is set.
 */
public final class CountdownAction implements g3.a_2 {
    public final ResultSequenceCallback owner;
    public int remaining;
    
    public CountdownAction (ResultSequenceCallback outer) {
        owner = outer;
        remaining = outer.owner.count;
    }
    
    @Override public final void a () {
        if (owner.owner.label.a_5) {
            // Steps only while tile.B is "perfect"; a null B skips the step. Example: 3 becomes 2
            // with offset 4, then 2 becomes 1 with offset 7.
            if (remaining > 1
                && owner.owner.tile.B != null
                && owner.owner.tile.B.equals("perfect")) {
                RhythmBoard.spawnHitEffect(owner.owner.board,
                                           owner.owner.x,
                                           owner.owner.y,
                                           0,
                                           owner.owner.time);
                
                owner.owner.noteA.P(1.3f);
                owner.owner.noteB.P(1.3f);
                owner.owner.noteC.P(1.3f);
                
                owner.owner.label.P(2.34f);
                owner.owner.tile.P(1.3f);
                
                owner.owner.noteD.P(1.3f);
                
                --remaining;
                owner.owner.offset = remaining > 1 ? 4.0f : 7.0f;
                owner.owner.label.f0(String.valueOf(remaining));
                
                // The last argument is noteA.m + noteA.H / 2 - label.H / 2 - offset, so the final
                // digit shifts by 7 instead of 4.
                h3.a_2.j(owner.owner.label.I,
                                    2.0f,
                                    owner.owner.noteA.n + (owner.owner.noteA.I / 2.0f),
                                    owner.owner.label,
                                    owner.owner.noteA.m + (owner.owner.noteA.H / 2.0f) - (owner.owner.label.H / 2.0f)
                                        - owner.owner.offset);
            } else if (remaining == 1) {
                // Reached at 1 whatever tile.B holds. judgeNote is skipped when the board is
                // paused, but the label is hidden and tile.b() runs either way. A remaining of 0
                // or less matches neither branch.
                owner.owner.label.a_5 = false;
                
                if (owner.owner.board.paused == false)
                    owner.owner.board.judgeNote(owner.owner.lane,
                                                0,
                                                2,
                                                remaining,
                                                owner.owner.time);
                
                owner.owner.tile.b();
            }
        }
    }
}
