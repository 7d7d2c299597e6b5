package world;

import java.util.ArrayList;
import java.util.HashMap;

import entity.Actor;
import input.TouchEvent;
import timing.SpeedControl;
import update.UpdateHandler;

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
    // Other names the game's files use for touchAreas: the same list under each name.
    public final ArrayList<Actor> activeSprites = touchAreas;
    public final ArrayList<Actor> actors = touchAreas;
    public final ArrayList<Actor> entities = touchAreas;
    public final ArrayList<Actor> running = touchAreas;
    public final ArrayList<Actor> sprites = touchAreas;
    public final ArrayList<Actor> targets = touchAreas;
    public final ArrayList<Actor> contents = touchAreas;
    public final ArrayList<Actor> hiddenItems = touchAreas;
    public final ArrayList<Actor> hiddenTiles = touchAreas;
    public final ArrayList<Actor> visibleSprites = touchAreas;
    public final ArrayList<Actor> stageActors = touchAreas;
    public Listener messageHandler;
    public SpeedControl speedControl;
    public boolean updating;
    public boolean drawing;
    // The area that took each pointer's down.
    private final HashMap<Integer, Actor> boundAreas = new HashMap<>();

    // Other names the game's files use for reading touchAreas.
    public ArrayList<Actor> getChildren() {
        return touchAreas;
    }

    public ArrayList<Actor> getTargets() {
        return touchAreas;
    }

    public void registerTouchArea(Actor area) {
        touchAreas.add(area);
    }

    // Other names the game's files use for registerTouchArea; on a World addActor, add and
    // addChild register a touch area, they do not attach a child.
    @Override
    public void addActor(Actor area) {
        registerTouchArea(area);
    }

    @Override
    public void add(Actor area) {
        registerTouchArea(area);
    }

    @Override
    public void addChild(Actor area) {
        registerTouchArea(area);
    }

    public void unregisterTouchArea(Actor area) {
        touchAreas.remove(area);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    // Other names the game's files use for clearTouchAreas; on a World clear, reset and refresh
    // clear the touch areas.
    @Override
    public void clear() {
        clearTouchAreas();
    }

    @Override
    public void reset() {
        clearTouchAreas();
    }

    @Override
    public void refresh() {
        clearTouchAreas();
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
