package entity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import actions.Action;
import actors.ActionArgs;
import input.TouchEvent;
import render.DrawContext;
import update.UpdateHandler;

/**
 * Stand-in for the game engine's Entity: one node of the scene tree with position, size, scale,
 * rotation, colour, alpha, visibility and z-order. It draws nothing. Each frame that the engine
 * is given (engine.Animator.onUpdate) an entity that does not ignore updates runs its update
 * handlers, then its actions, then its children.
 */
public class Actor implements ActionArgs {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    // Scaling and rotation happen around these points, given in the entity's own coordinates.
    public float scaleCenterX;
    public float scaleCenterY;
    public float rotationCenterX;
    public float rotationCenterY;
    public float red = 1.0f;
    public float green = 1.0f;
    public float blue = 1.0f;
    public float alpha = 1.0f;
    // An invisible entity is not drawn, nor are its children; one that ignores updates (hidden
    // or paused) runs no handlers, actions or children.
    public boolean visible = true;
    public boolean ignoreUpdate;
    // Other names the game's files use for the two flags; each is a field of its own, so the
    // engine reads them together: shown only if visible, active and enabled are all true
    // (isShown), updated only if ignoreUpdate, hidden, dirty and frozen are all false
    // (isIgnoringUpdates).
    public boolean active = true;
    public boolean enabled = true;
    public boolean hidden;
    public boolean dirty;
    public boolean frozen;
    // Draw order among siblings once the parent's sortChildren ran; higher is drawn later.
    public int zIndex;
    // Other names the game's files use for zIndex; sortChildren adds them to it.
    public int layer;
    public int zOrder;
    public int depth;
    public Object userData;
    // A mark of the game's own, written and read only by its files under this name (the
    // RhythmBoard notes and rings); the engine never reads it.
    public Object tag;
    public Actor parent;
    // In draw order; the start harness walks this list to print the scene.
    public final ArrayList<Actor> children = new ArrayList<>();
    public final ArrayList<Action> actions = new ArrayList<>();
    public final ArrayList<UpdateHandler> updateHandlers = new ArrayList<>();
    // reset() puts the entity back where it was made.
    private final float initialX;
    private final float initialY;

    public Actor() {
        this(0.0f, 0.0f);
    }

    public Actor(float x, float y) {
        this.x = x;
        this.y = y;
        this.initialX = x;
        this.initialY = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Shapes (sprites, rectangles, texts) scale and turn around their middle, as in the engine. */
    protected void centerOrigin() {
        setScaleCenter(width / 2.0f, height / 2.0f);
        setRotationCenter(width / 2.0f, height / 2.0f);
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleCenter(float x, float y) {
        this.scaleCenterX = x;
        this.scaleCenterY = y;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setRotationCenter(float x, float y) {
        this.rotationCenterX = x;
        this.rotationCenterY = y;
    }

    /** Moves only the x of the rotation centre (a button turning around its right edge). */
    public void setRotationCenterX(float x) {
        setRotationCenter(x, rotationCenterY);
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    // Other names the game's files use for setColor(r, g, b).
    public void setScale(float red, float green, float blue) {
        setColor(red, green, blue);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        setColor(red, green, blue);
        this.alpha = alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Showing clears every other name's hide too; hiding sets only visible. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            active = true;
            enabled = true;
        }
    }

    /** Letting updates run clears every other name's pause too; pausing sets only ignoreUpdate. */
    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
        if (!ignoreUpdate) {
            hidden = false;
            dirty = false;
            frozen = false;
        }
    }

    /** Whether the engine shows the entity: every visible-type flag is true. */
    public boolean isShown() {
        return visible && active && enabled;
    }

    /** Whether the engine skips the entity's update: any ignore-update-type flag is true. */
    public boolean isIgnoringUpdates() {
        return ignoreUpdate || hidden || dirty || frozen;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    // Other names the game's files use for reading userData.
    public Object getUserData() {
        return userData;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Adds a child at the end of the draw order; an entity has at most one parent. */
    public void attachChild(Actor child) {
        if (child.parent != null) {
            throw new IllegalStateException("the entity already has a parent");
        }
        child.parent = this;
        children.add(child);
    }

    // Other names the game's files use for attachChild (a World takes addActor, add and addChild
    // as registerTouchArea).
    public void addActor(Actor child) {
        attachChild(child);
    }

    public void add(Actor child) {
        attachChild(child);
    }

    public void addChild(Actor child) {
        attachChild(child);
    }

    public boolean detachChild(Actor child) {
        if (!children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    // Other names the game's files use for detachChild.
    public boolean remove(Actor child) {
        return detachChild(child);
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    // Other names the game's files use for detachSelf.
    public boolean remove() {
        return detachSelf();
    }

    public void detachChildren() {
        for (Actor child : children) {
            child.parent = null;
        }
        children.clear();
    }

    // Other names the game's files use for detachChildren (a Label2 takes clear as
    // clearActions, a World as clearTouchAreas).
    public void clear() {
        detachChildren();
    }

    public Actor getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /** Orders the children by zIndex plus layer, zOrder and depth; equal ones keep their attach order. */
    public void sortChildren() {
        children.sort((a, b) -> Integer.compare(a.zIndex + a.layer + a.zOrder + a.depth,
                b.zIndex + b.layer + b.zOrder + b.depth));
    }

    // Another name the game's files use for sortChildren (a World takes refresh as
    // clearTouchAreas).
    public void refresh() {
        sortChildren();
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    public void clearActions() {
        actions.clear();
    }

    public void registerUpdateHandler(UpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(UpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    /** One frame for this entity and its subtree, unless it ignores updates. */
    public void onUpdate(float secondsElapsed) {
        if (!isIgnoringUpdates()) {
            onManagedUpdate(secondsElapsed);
        }
    }

    // Copies are walked because handlers and actions often add, remove or detach entities.
    public void onManagedUpdate(float secondsElapsed) {
        for (UpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(secondsElapsed);
        }
        for (Action action : new ArrayList<>(actions)) {
            action.onUpdate(secondsElapsed, this);
            if (action.isFinished()) {
                actions.remove(action);
            }
        }
        for (Actor child : new ArrayList<>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    /** Back to the state it was made in: place, rotation, scale, colour, shown; actions restart. */
    public void reset() {
        setVisible(true);
        setIgnoreUpdate(false);
        x = initialX;
        y = initialY;
        rotation = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        red = 1.0f;
        green = 1.0f;
        blue = 1.0f;
        alpha = 1.0f;
        for (Action action : actions) {
            action.reset();
        }
        for (Actor child : children) {
            child.reset();
        }
    }

    /** Called when a touch lands on this entity as a registered touch area; true takes it. */
    public boolean onAreaTouched(TouchEvent event) {
        return false;
    }

    // Drawing hooks of the engine; nothing is drawn here.
    public void draw(GL10 gl, DrawContext context) {
    }

    public void drawBackground(GL10 gl, DrawContext context) {
    }

    /** Scene point to this entity's own coordinates, undoing each ancestor's move, turn and scale. */
    public float[] sceneToLocal(float sceneX, float sceneY) {
        float[] point = parent == null ? new float[]{sceneX, sceneY} : parent.sceneToLocal(sceneX, sceneY);
        point[0] -= x;
        point[1] -= y;
        if (rotation != 0.0f) {
            double angle = Math.toRadians(-rotation);
            float dx = point[0] - rotationCenterX;
            float dy = point[1] - rotationCenterY;
            point[0] = rotationCenterX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
            point[1] = rotationCenterY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        }
        point[0] = scaleCenterX + (point[0] - scaleCenterX) / scaleX;
        point[1] = scaleCenterY + (point[1] - scaleCenterY) / scaleY;
        return point;
    }

    /** This entity's own point in scene coordinates. */
    public float[] localToScene(float localX, float localY) {
        float px = scaleCenterX + (localX - scaleCenterX) * scaleX;
        float py = scaleCenterY + (localY - scaleCenterY) * scaleY;
        if (rotation != 0.0f) {
            double angle = Math.toRadians(rotation);
            float dx = px - rotationCenterX;
            float dy = py - rotationCenterY;
            px = rotationCenterX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
            py = rotationCenterY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        }
        px += x;
        py += y;
        return parent == null ? new float[]{px, py} : parent.localToScene(px, py);
    }

    /** Hit test of a scene point against this entity's rectangle. */
    public boolean contains(float sceneX, float sceneY) {
        float[] point = sceneToLocal(sceneX, sceneY);
        return point[0] >= 0.0f && point[1] >= 0.0f && point[0] <= width && point[1] <= height;
    }

    /** Appends this subtree in draw order; with visibleOnly, hidden subtrees are left out. */
    public void collect(List<Actor> out, boolean visibleOnly) {
        if (visibleOnly && !isShown()) {
            return;
        }
        out.add(this);
        for (Actor child : children) {
            child.collect(out, visibleOnly);
        }
    }

    /** One dump line: kind, scene position and drawn size; subclasses add texture file or text. */
    public String describe() {
        Class<?> kind = getClass();
        while (kind.isAnonymousClass()) {
            kind = kind.getSuperclass();
        }
        float[] origin = localToScene(0.0f, 0.0f);
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        for (Actor a = this; a != null; a = a.parent) {
            scaleX *= a.scaleX;
            scaleY *= a.scaleY;
        }
        return String.format(java.util.Locale.ROOT, "%s x=%.1f y=%.1f w=%.1f h=%.1f", kind.getSimpleName(),
                origin[0], origin[1], width * scaleX, height * scaleY);
    }
}
