package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the game engine's GL surface view. Its render thread exists with the flags that
 * GameActivity.pauseEngine sets (pause, then exit) before it joins the thread, but the thread is
 * never started: nothing renders. onResume makes a new thread after a pause dropped the old one.
 */
public class GLSurfaceView extends SurfaceView {

    /** The render thread; never started. */
    public static final class GLThread extends Thread {
        public boolean exitRequested;
        public boolean pauseRequested;
    }

    public GLThread glThread;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public void onResume() {
        if (glThread == null) {
            glThread = new GLThread();
        }
    }
}
