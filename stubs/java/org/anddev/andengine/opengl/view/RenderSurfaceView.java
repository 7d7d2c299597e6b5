package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;

import engine.Animator;

/**
 * Stand-in for the game engine's render view: the game's content view. It renders nothing; it
 * hands each touch to the engine with the factors that turn its pixels into the 1280x720 scene.
 */
public final class RenderSurfaceView extends GLSurfaceView {
    public Animator engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public void setEGLConfigChooser(boolean depth) {
    }

    public void setRenderer(Animator engine) {
        this.engine = engine;
        onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout the view has no size; then its pixels are taken as scene units.
        float scaleX = getWidth() > 0 ? 1280.0f / getWidth() : 1.0f;
        float scaleY = getHeight() > 0 ? 720.0f / getHeight() : 1.0f;
        engine.onTouch(event, scaleX, scaleY);
        return true;
    }
}
