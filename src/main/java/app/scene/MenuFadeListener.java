/*
 * When a menu close action finishes, this listener hides the menu's sprites and labels and then
 * fades the scene background out. Sprite 10 and label 11 are hidden only when the scene's
 * anyCountPositive check is true. Otherwise they keep their current visibility. The start callback
 * does nothing beyond casting its argument.
 */
package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;

public final class MenuFadeListener implements Action.ActionListener {
    public final GameScene scene;

    public MenuFadeListener(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override // actions.Action.ActionListener
    public final void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }

    @Override // actions.Action.ActionListener
    public final void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.scene.sprites.get(9).visible = false;
        this.scene.labels.get(10).visible = false;
        if (this.scene.anyCountPositive()) {
            this.scene.sprites.get(10).visible = false;
            this.scene.labels.get(11).visible = false;
        }
        this.scene.labels.get(12).visible = false;
        // The fade is queued on the background as a Sequence that holds a FadeAction followed by a
        // Tween with arguments 0.5, 1.0 and 0.0.
        this.scene.background.addAction(new Sequence(new FadeAction(), new Tween(0.5f, 1.0f, 0.0f)));
    }
}
