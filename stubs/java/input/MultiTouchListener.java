package input;

import android.view.MotionEvent;

import world.World;

/**
 * Stand-in for the game engine's touch controller: turns an Android MotionEvent into scene
 * TouchEvents (one per pointer that changed) and hands them to the scene. Coordinates are
 * multiplied by the view-to-scene scale. The engine has one from the start; GameActivity sets
 * a new one where the device has multi-touch (engine.Animator.setTouchListener).
 */
public final class MultiTouchListener {

    public void onTouch(MotionEvent event, float scaleX, float scaleY, World scene) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                deliver(TouchEvent.ACTION_DOWN, event, index, scaleX, scaleY, scene);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    deliver(TouchEvent.ACTION_MOVE, event, i, scaleX, scaleY, scene);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                deliver(TouchEvent.ACTION_UP, event, index, scaleX, scaleY, scene);
                break;
            default:
                break;
        }
    }

    private static void deliver(int action, MotionEvent event, int index, float scaleX, float scaleY, World scene) {
        scene.onSceneTouchEvent(new TouchEvent(action, event.getX(index) * scaleX, event.getY(index) * scaleY,
                event.getPointerId(index)));
    }
}
