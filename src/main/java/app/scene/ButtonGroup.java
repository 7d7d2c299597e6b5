package app.scene;

import entity.Actor;

/**
 * Owner of the maker's RevealPanelListener and ResumeListener3: the board, the entity that fades
 * out when the panel is revealed, and the pressed flag that ResumeListener3 clears.
 */
public final class ButtonGroup {
    public final GameBoard outer;
    public final Actor target;
    public boolean pressed;

    public ButtonGroup(GameBoard outer, Actor target) {
        this.outer = outer;
        this.target = target;
    }
}
