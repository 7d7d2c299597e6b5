package world;

import java.util.ArrayList;
import java.util.HashMap;

import entity.Actor;
import input.TouchEvent;
import timing.SpeedControl;

/**
 * Stand-in for the game engine's Scene: the root of the entity tree plus the list of registered
 * touch areas. A touch goes to the touch areas that contain it, the last drawn first, until one
 * takes it; an area that took a down keeps that pointer's moves and up even outside its bounds.
 * A touch no area took goes to the messageHandler.
 */
public class World extends Actor {

    /** Gets the touches that no touch area took. */
    public interface Listener {
        void onMessage(TouchEvent event);
    }

    public final ArrayList<Actor> touchAreas = new ArrayList<>();
    public Listener messageHandler;
    public SpeedControl speedControl;
    public boolean updating;
    public boolean drawing;
    // The area that took each pointer's down.
    private final HashMap<Integer, Actor> boundAreas = new HashMap<>();

    public void registerTouchArea(Actor area) {
        touchAreas.add(area);
    }

    public void unregisterTouchArea(Actor area) {
        touchAreas.remove(area);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    /** Hit tests a scene touch and delivers it; true when an area or the listener got it. */
    public boolean onSceneTouchEvent(TouchEvent event) {
        Actor bound = event.action == TouchEvent.ACTION_DOWN ? null : boundAreas.get(event.pointerId);
        if (event.action == TouchEvent.ACTION_UP) {
            boundAreas.remove(event.pointerId);
        }
        if (bound != null && bound.onAreaTouched(event)) {
            return true;
        }
        ArrayList<Actor> drawOrder = new ArrayList<>();
        collect(drawOrder, false);
        ArrayList<Actor> areas = new ArrayList<>(touchAreas);
        // Last drawn first; areas outside the tree come after those in it.
        areas.sort((a, b) -> Integer.compare(drawOrder.indexOf(b), drawOrder.indexOf(a)));
        for (Actor area : areas) {
            if (area != bound && area.contains(event.x, event.y) && area.onAreaTouched(event)) {
                if (event.action == TouchEvent.ACTION_DOWN) {
                    boundAreas.put(event.pointerId, area);
                }
                return true;
            }
        }
        if (messageHandler != null) {
            messageHandler.onMessage(event);
            return true;
        }
        return false;
    }
}
