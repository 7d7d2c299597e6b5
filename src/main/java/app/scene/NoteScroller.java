/*
 * Scrolls a note chart in step with video playback on each update. The playback position times
 * GameState.timerBase becomes a scroll x, the left channel is moved to its negative, and bar,
 * beat-label and marker visibility follow that x. Two cursors advance by 15 in scroll x per step:
 * segmentEnd drives the shown bar window and the counter label, and segmentStart triggers the next
 * cell's hit, drag, press or tap on owner.board. When playback jumps back, the bars are scanned to
 * resync both. The constructor reads GameState and the owner's bars, so the bar after stepCount
 * must exist.
 */
package app.scene;

public final class NoteScroller implements update.UpdateHandler {
    public final GameBoard owner;
    /**
     * Playback position at construction; updates do nothing until playback has moved past it.
     */
    public final int startPosition;
    /**
     * Next cell to trigger, counted from 1: the cell read is noteIndex - 1, and noteIndex 0
     * triggers nothing.
     */
    public int noteIndex;
    /**
     * Scroll x at which lastIndex advances one bar.
     */
    public float segmentEnd;
    /**
     * Bar reached so far; it sets the shown bar window and the counter label text.
     */
    public int lastIndex;
    public float currentX = 0.0f;
    /**
     * Scroll x at construction (phase × timerBase) or at the last resync; playback counts as
     * rewound when the current x plus 15 falls below it.
     */
    public double threshold;
    /**
     * Scroll x that closes the trigger window for noteIndex; the window runs from segmentStart -
     * 20 to segmentStart.
     */
    public float segmentStart;

    public NoteScroller(GameBoard owner) {
        this.owner = owner;
        // Example: phase 3 and timerBase 200 give a threshold of 600.
        this.threshold = ((double) GameState.phase) * GameState.timerBase;
        // segmentStart is leadTime before segmentEnd; both are the bar's x shifted left by 640.
        this.segmentStart = (owner.bars.get(GameState.stepCount + 1).x - 640.0f) - owner.leadTime;
        this.segmentEnd = owner.bars.get(GameState.stepCount + 1).x - 640.0f;
        this.noteIndex = GameState.stepCount;
        this.lastIndex = this.noteIndex;
        this.startPosition = owner.videoView.getCurrentPosition();
    }

    @Override
    public final void onUpdate(float f) {
        // Skips the frame unless the video is playing, past startPosition and before its end; a
        // zero duration makes the ratio non-finite, which also fails the check.
        if (this.owner.videoView.isPlaying() && this.owner.videoView.getCurrentPosition() > this.startPosition && ((float) this.owner.videoView.getCurrentPosition()) / ((float) this.owner.videoView.getDuration()) < 1.0f) {
            GameState.pendingBonus = this.owner.videoView.getCurrentPosition();
            // Example: position 3000 × timerBase 0.2 gives currentX 600, so the left channel goes
            // to x -600.
            this.currentX = (float) (((double) this.owner.videoView.getCurrentPosition()) * GameState.timerBase);
            this.owner.leftChannel.setPosition(0.0f - this.currentX, 0.0f);
            // Playback went back: find the bar matching the current position again.
            if ((((double) this.owner.videoView.getCurrentPosition()) * GameState.timerBase) + 15.0d < this.threshold) {
                // Example: with threshold 900 and a new x of 600, 615 < 900, so a resync runs; a
                // drop of 15 or less is ignored, and with stepCount of 1 or less nothing is
                // rescanned.
                if (GameState.stepCount > 1) {
                    // Scans from stepCount down to 1 and stops at the first match; if no bar
                    // matches and x is past bar 1's start, all indices stay as they were.
                    for (int i = GameState.stepCount; i > 0; i--) {
                        // A bar matches when currentX is within 5 of its start, that is, bar x
                        // minus 640 minus leadTime.
                        if (this.currentX < (this.owner.bars.get(i).x - 640.0f) - this.owner.leadTime - 5.0f || this.currentX > (this.owner.bars.get(i).x - 640.0f) - this.owner.leadTime + 5.0f) {
                            // A non-matching bar leads to a check against bar 1's start: at or
                            // before it, the state resets to the first segment, ending at bar 2,
                            // and the scan stops.
                            if (this.currentX <= (this.owner.bars.get(1).x - 640.0f) - this.owner.leadTime) {
                                this.lastIndex = 1;
                                this.noteIndex = 1;
                                this.segmentStart = (this.owner.bars.get(2).x - 640.0f) - this.owner.leadTime;
                                this.segmentEnd = this.owner.bars.get(2).x - 640.0f;
                                // Moving threshold to the current x stops the same rewind from
                                // being detected again on the next frame.
                                this.threshold = ((double) this.owner.videoView.getCurrentPosition()) * GameState.timerBase;
                                break;
                            }
                        } else {
                            this.lastIndex = i;
                            this.noteIndex = i;
                            this.segmentStart = (this.owner.bars.get(i + 1).x - 640.0f) - this.owner.leadTime;
                            this.segmentEnd = this.owner.bars.get(i + 1).x - 640.0f;
                            this.threshold = ((double) this.owner.videoView.getCurrentPosition()) * GameState.timerBase;
                            // Re-shows hidden bars from lastIndex down to, but not including,
                            // max(lastIndex - 47, 1), plus beat label i2 / 4 on each multiple of
                            // 4. Example: lastIndex 60 covers bars 60 to 14, and lastIndex 20
                            // covers 20 to 2.
                            for (int i2 = this.lastIndex; i2 > (this.lastIndex - 47 <= 0 ? 1 : this.lastIndex - 47); i2--) {
                                if (!this.owner.bars.get(i2).visible) {
                                    this.owner.bars.get(i2).ignoreUpdate = false;
                                    this.owner.bars.get(i2).visible = true;
                                    if (i2 % 4 == 0) {
                                        this.owner.beatLabels.get(i2 / 4).ignoreUpdate = false;
                                        this.owner.beatLabels.get(i2 / 4).visible = true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Marker index is |leftChannel.x| / 2048, truncated. Example: x=-5000 gives 2, so
            // markers 1 to 3 are shown and 0 and 4 are hidden. Neighbours outside the list are
            // skipped.
            this.owner.markers.get((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)).ignoreUpdate = false;
            this.owner.markers.get((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)).visible = true;
            if (((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 1 >= 0 && ((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 1 < this.owner.markers.size()) {
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 1).ignoreUpdate = false;
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 1).visible = true;
            }
            if (((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 2 >= 0 && ((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 2 < this.owner.markers.size()) {
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 2).visible = false;
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) + 2).ignoreUpdate = true;
            }
            if (((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 1 >= 0 && ((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 1 < this.owner.markers.size()) {
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 1).ignoreUpdate = false;
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 1).visible = true;
            }
            if (((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 2 >= 0 && ((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 2 < this.owner.markers.size()) {
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 2).visible = false;
                this.owner.markers.get(((int) (Math.abs(this.owner.leftChannel.x) / 2048.0f)) - 2).ignoreUpdate = true;
            }
            // Keep the bars within 44 of the current one shown and hide the ones left behind.
            if (this.currentX >= this.segmentEnd && this.lastIndex < this.owner.attempts) {
                // The bar 44 ahead is shown only while its number is below attempts, and a beat
                // label only when that number is a multiple of 4 with (lastIndex + 44) / 4 inside
                // beatLabels. Example: lastIndex 40 shows bar 84 and, since 84 is a multiple of 4,
                // a label.
                if (this.lastIndex + 44 < this.owner.attempts) {
                    this.owner.bars.get(this.lastIndex + 44).ignoreUpdate = false;
                    this.owner.bars.get(this.lastIndex + 44).visible = true;
                    if (((this.lastIndex + 44) % 4 == 0) && ((this.lastIndex + 44) / 4) < this.owner.beatLabels.size()) {
                        ((text.Label2) util.EntityUtils.elementAtGroup(this.lastIndex, 44, 4, this.owner.beatLabels)).ignoreUpdate = false;
                        ((text.Label2) util.EntityUtils.elementAtGroup(this.lastIndex, 44, 4, this.owner.beatLabels)).visible = true;
                    }
                }
                // Only one bar step happens per update, so after a jump ahead lastIndex catches up
                // by one each frame while x stays at or past segmentEnd.
                this.lastIndex++;
                // The bar hidden is 44 behind the incremented lastIndex, so bar 0 is never hidden
                // here; with lastIndex 45, bar 1 goes.
                if (this.lastIndex - 44 > 0) {
                    this.owner.bars.get(this.lastIndex - 44).visible = false;
                    this.owner.bars.get(this.lastIndex - 44).ignoreUpdate = true;
                    if (((this.lastIndex - 44) % 4 == 0) && ((this.lastIndex - 44) / 4) < this.owner.beatLabels.size()) {
                        ((text.Label2) util.EntityUtils.elementAtGroup(this.lastIndex, -44, 4, this.owner.beatLabels)).visible = false;
                        ((text.Label2) util.EntityUtils.elementAtGroup(this.lastIndex, -44, 4, this.owner.beatLabels)).ignoreUpdate = true;
                    }
                }
                // The counter is right-aligned 15 left of sprite 32's centre. Example: x=600,
                // width 80, label width 50 gives x = 600 + 40 - 50 - 15 = 575.
                this.owner.labels.get(0).setText(String.valueOf(this.lastIndex));
                this.owner.labels.get(0).setPosition((this.owner.sprites.get(32).x + (this.owner.sprites.get(32).width / 2.0f)) - this.owner.labels.get(0).width - 15.0f, this.owner.labels.get(0).y);
                // Scaling about the label's right-middle keeps its right edge in place as it
                // shrinks to 0.8.
                this.owner.labels.get(0).setScaleCenter(this.owner.labels.get(0).width, this.owner.labels.get(0).height / 2.0f);
                this.owner.labels.get(0).setScale(0.8f);
                this.segmentEnd += 15.0f;
            }
            // Before the window (x < segmentStart - 20) nothing happens. Past it (x >
            // segmentStart) the note is skipped without being triggered. Once noteIndex reaches
            // attempts, nothing advances.
            if (this.currentX < this.segmentStart - 20.0f || this.currentX > this.segmentStart || this.noteIndex >= this.owner.attempts) {
                // Skipping moves one note per frame, so a jump ahead passes several notes without
                // triggering any.
                if (this.currentX > this.segmentStart && this.noteIndex < this.owner.attempts) {
                    this.noteIndex++;
                    this.segmentStart += 15.0f;
                }
            } else {
                // Cell noteIndex - 1 is triggered unless noteIndex is 0 or its button is -1;
                // either way noteIndex advances below.
                if (this.noteIndex != 0 && this.owner.cellData.getButton(this.noteIndex - 1) != -1) {
                    // The kind is chosen in the order hit count, duration, pressure, then tap;
                    // each target point is the centre of the sprite that LayoutUtil.getOffsetItem
                    // gives for this note. Hit time example: hitCount 3 and timerBase 0.3 give 3 ×
                    // 15 / 0.3 / 1000 = 0.15.
                    if (this.owner.cellData.getHitCount(this.noteIndex - 1) != 0) {
                        this.owner.board.startHit(this.noteIndex - 1, this.owner.cellData.getButton(this.noteIndex - 1), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).x + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).width / 2.0f), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).y + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).height / 2.0f), this.owner.cellData.getHitCount(this.noteIndex - 1), 1, ((this.owner.cellData.getHitCount(this.noteIndex - 1) * 15.0f) / ((float) GameState.timerBase)) / 1000.0f);
                    } else if (this.owner.cellData.getDuration(this.noteIndex - 1) != 0L) {
                        // Drag time uses the duration's digit count: 1234 has 4 digits, so with
                        // timerBase 0.3 it is 4 × 2 × 15 / 0.3 / 1000 = 0.4.
                        this.owner.board.startDrag(this.noteIndex - 1, this.owner.cellData.getButton(this.noteIndex - 1), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).x + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).width / 2.0f), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).y + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).height / 2.0f), this.owner.toDigitArray(this.owner.cellData.getDuration(this.noteIndex - 1)), 1, (((String.valueOf(this.owner.cellData.getDuration(this.noteIndex - 1)).length() * 2.0f) * 15.0f) / ((float) GameState.timerBase)) / 1000.0f);
                    } else if (this.owner.cellData.getPressure(this.noteIndex - 1) != 0.0d) {
                        // The cell's pressure is narrowed to float and passed as the last
                        // argument.
                        this.owner.board.startPress(this.noteIndex - 1, this.owner.cellData.getButton(this.noteIndex - 1), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).x + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).width / 2.0f), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).y + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).height / 2.0f), 1, (float) this.owner.cellData.getPressure(this.noteIndex - 1));
                    } else {
                        this.owner.board.startTap(this.noteIndex - 1, this.owner.cellData.getButton(this.noteIndex - 1), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).x + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).width / 2.0f), ((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).y + (((sprite.Sprite) LayoutUtil.getOffsetItem(this.noteIndex, 1, this.owner.cellData, this.owner.sprites)).height / 2.0f), 1);
                    }
                }
                this.noteIndex++;
                this.segmentStart += 15.0f;
            }
        }
    }
}
