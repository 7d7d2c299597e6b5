/*
 * Clips whatever its superclass draw produces to a rectangle given in top-left screen coordinates,
 * using the GL scissor test.
 */
package animation;

import javax.microedition.khronos.opengles.GL10;

import app.scene.GameState;
import render.DrawContext;

public final class ClipBox extends GuardedRunner {
    public int clipX = 0;
    public int clipY;
    public int clipWidth;
    public int clipHeight;

    public ClipBox(int y, int width, int height) {
        super(0.0F, 0.0F);
        this.clipY = y;
        this.clipWidth = width;
        this.clipHeight = height;
    }

    @Override
    public final void drawBackground(GL10 gl, DrawContext context) {
    }

    @Override
    public final void draw(GL10 gl, DrawContext context) {
        gl.glPushMatrix();
        // Example for the scissor below: surface height 1280, clipY 100 and clipHeight 200 give a
        // scissor y of 980.
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        // scissor y is measured from the bottom edge
        gl.glScissor(clipX, GameState.surfaceHeight - (clipY + clipHeight), clipWidth, clipHeight);

        super.draw(gl, context);

        // Disabling the test afterwards keeps the clip from affecting later draws.
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glPopMatrix();
    }

}
