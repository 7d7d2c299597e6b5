/*
 * Action listener that, on finish, returns the outer game board's stage widgets to a hidden,
 * frozen state and restores unit scale on a few labels and sprites. buttons2 0 to 2 only stop
 * updating. buttons3 38 to 42 and sprites 77, 78 and 80 are reset, hidden, made transparent and
 * frozen. buttons3 0 to 4, 23, 34 and 35 are hidden, zeroed and frozen without a reset. Sprite 40
 * then runs a StageAction followed by a 0.1 Tween from 1 to 0.
 */
package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;
import actors.ActionArgs;
import entity.Actor;

public final class StageResetHandler implements Action.ActionListener {
    public final GameBoard.Runner owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        owner.outer.buttons2.get(0).ignoreUpdate = true;
        owner.outer.buttons2.get(1).ignoreUpdate = true;
        owner.outer.buttons2.get(2).ignoreUpdate = true;
        // The bound 43 is exclusive, so indices 38 to 42 are cleared. Setting alpha to 0 keeps
        // each one transparent even if its visibility is turned back on before a new color is set.
        for (int n = 38; n < 43; ++n) {
            Actor sprite = owner.outer.buttons3.get(n);
            sprite.reset();
            sprite.visible = false;
            sprite.setColor(0, 0, 0, 0);
            sprite.ignoreUpdate = true;
        }
        Actor sprite = owner.outer.sprites.get(77);
        sprite.reset();
        sprite.visible = false;
        sprite.setColor(0, 0, 0, 0);
        sprite.ignoreUpdate = true;
        sprite = owner.outer.sprites.get(78);
        sprite.reset();
        sprite.visible = false;
        sprite.setColor(0, 0, 0, 0);
        sprite.ignoreUpdate = true;
        sprite = owner.outer.sprites.get(80);
        sprite.reset();
        sprite.visible = false;
        // Sprite 80 keeps its RGB and only loses alpha, unlike sprites 77 and 78.
        sprite.setAlpha(0);
        sprite.ignoreUpdate = true;
        // Unlike the loop over 38 to 42, these five are not reset.
        for (int inc = 0; inc < 5; ++inc) {
            sprite = owner.outer.buttons3.get(inc);
            sprite.visible = false;
            sprite.setColor(0, 0, 0, 0);
            sprite.ignoreUpdate = true;
        }
        sprite = owner.outer.buttons3.get(23);
        sprite.visible = false;
        sprite.setColor(0, 0, 0, 0);
        sprite.ignoreUpdate = true;
        sprite = owner.outer.buttons3.get(34);
        sprite.visible = false;
        sprite.setColor(0, 0, 0, 0);
        sprite.ignoreUpdate = true;
        sprite = owner.outer.buttons3.get(35);
        sprite.visible = false;
        sprite.setColor(0, 0, 0, 0);
        sprite.ignoreUpdate = true;
        owner.outer.sprites.get(40).addAction(new Sequence(
                new StageAction(this)
                , new Tween(0.1F, 1, 0)
        ));
        (owner.outer.labels.get(0)).setScale(1, 1, 1);
        (owner.outer.labels.get(1)).setScale(1, 1, 1);
        (owner.outer.labels.get(6)).setScale(1, 1, 1);
        (owner.outer.sprites.get(32)).setScale(1, 1, 1);
        (owner.outer.sprites.get(33)).setScale(1, 1, 1);
        (owner.outer.sprites.get(34)).setScale(1, 1, 1);
        (owner.outer.sprites.get(35)).setScale(1, 1, 1);
        (owner.outer.sprites.get(36)).setScale(1, 1, 1);
        (owner.outer.sprites.get(37)).setScale(1, 1, 1);
    }

    public StageResetHandler(final GameBoard.Runner wrapper) {
        this.owner = wrapper;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;
    }
}
