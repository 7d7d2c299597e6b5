/*
 * Counts seq down by one per tick and places the left channel at seq times the timer base, so it
 * slides toward the origin. The video is kept paused until the count reaches 10 and is then
 * started at the board's playback speed. Each time the channel's x enters a 2-unit window just
 * below leftBase, the next cellData step starts on the board as a hit, drag, press or tap, and the
 * window drops 15 units. At a count of 1 the channel snaps to the origin and sprite 37's actions
 * are cleared.
 */
package app.scene;

import sprite.Sprite;
import timing.Ticker;

/**
 * Per-frame update that scrolls the left channel, pauses and restarts the video,
 * and starts a board note each time the channel passes the next step.
 */
public final class SongScroller implements Ticker {

    public final GameBoard seeker;
    public int seq;
    public int advance;
    public float leftBase;
    public float leadTime;

    public SongScroller(GameBoard seeker) {
        this.seeker = seeker;
        // A phase of exactly 3000 gives seq 0, so neither branch of onTick ever runs.
        this.seq = Math.abs(GameState.phase - 3000);
        this.advance = 1;
        this.leadTime = seeker.leftChannel.x;
        // This reads the board's leadTime, not this field: bars[1] at x 700 with a board leadTime
        // of 20 gives leftBase = -(700 - 640 - 20) = -40.
        this.leftBase = 0 - (seeker.bars.get(1).x - 640 - seeker.leadTime);
    }

    @Override
    public void onTick() {
        if (this.seq > 1) {
            this.seq = this.seq - 1;
            this.seeker.leftChannel.setPosition( (float) (this.seq * GameState.timerBase) , 0);
            this.leadTime = this.seeker.leftChannel.x;

            if((this.seq > 10) && this.seeker.videoView.isPlaying()) {
                this.seeker.videoView.pause();
            }
            // seq only decreases, so the video is started once, when seq reaches 10.
            if(this.seq == 10) {
                this.seeker.applyPlaybackSpeed();
                this.seeker.videoView.start();

            }
            // At most one step is handled per tick. An x from leftBase - 2 to leftBase fires step
            // advance - 1, an x already below that window skips the step unstarted, and a higher x
            // waits. With leftBase -40, an x of -41 fires the step and lowers the window to -55.
            if ((this.leadTime <= this.leftBase) && (this.leadTime >= (this.leftBase - 2)) && (this.advance < this.seeker.attempts)) {
                if (this.advance != 0) {
                    // A button of -1 starts no note, but the step still counts as used.
                    if (this.seeker.cellData.getButton(this.advance - 1) != -1) {

                        // Hit count takes precedence over duration, then pressure. startHit's last
                        // argument is hitCount * 15 / timerBase / 1000, so 4 hits with a timer
                        // base of 2 give 0.03.
                        if (this.seeker.cellData.getHitCount(this.advance - 1) != 0) {
                            this.seeker.board.startHit((this.advance - 1), this.seeker.cellData.getButton(this.advance - 1),
                                    ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).x + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).width / 2),
                                    ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).y + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).height / 2),
                                    this.seeker.cellData.getHitCount(this.advance - 1), 1,
                                    (this.seeker.cellData.getHitCount(this.advance - 1) * 15.0f / (float) GameState.timerBase / 1000));
                        } else {
                            // For a drag, the time scales with the duration's decimal digit count:
                            // 250 has 3 digits, giving 3 * 2 * 15 / timerBase / 1000.
                            if (this.seeker.cellData.getDuration(this.advance - 1) != 0) {
                                this.seeker.board.startDrag((this.advance - 1), this.seeker.cellData.getButton(this.advance - 1),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).x + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).width / 2),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).y + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).height / 2),
                                        this.seeker.toDigitArray(this.seeker.cellData.getDuration(this.advance - 1)), 1,
                                        ((String.valueOf(this.seeker.cellData.getDuration(this.advance - 1)).length() * 2) * 15.0f / (float) GameState.timerBase / 1000));
                            } else if (this.seeker.cellData.getPressure(this.advance - 1) != 0) {
                                this.seeker.board.startPress((this.advance - 1), this.seeker.cellData.getButton(this.advance - 1),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).x + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).width / 2),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).y + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).height / 2), 1,
                                        (float) this.seeker.cellData.getPressure(this.advance - 1));
                            } else {
                                this.seeker.board.startTap((this.advance - 1), this.seeker.cellData.getButton(this.advance - 1),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).x + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).width / 2),
                                        ((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).y + (((Sprite) LayoutUtil.getOffsetItem(this.advance, 1, seeker.cellData, seeker.sprites)).height / 2), 1);
                            }
                        }
                    }
                }
                this.advance = this.advance + 1;
                this.leftBase = this.leftBase - 15.0f;
            } else if ((this.leadTime < this.leftBase) && (this.advance < this.seeker.attempts)) {
                this.advance = this.advance + 1;
                this.leftBase = this.leftBase - 15.0f;
            }
        }else if (this.seq == 1) {
            // seq becomes 0 here, so later ticks do nothing.
            this.seq = this.seq - 1;
            this.seeker.leftChannel.setPosition( 0 , 0);
			this.seeker.sprites.get(37).clearActions();
        }
    }
}
