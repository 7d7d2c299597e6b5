/*
 * Listener whose c callback clears a_5 and then sets b_4 on sprites 35 and 11 and on label 14 of
 * the owner's scene. g does nothing.
 */
package app.scene;

public final class HighlightListener implements k3.g_2.a_2 {
    public final GameScene.OptionsSceneGroup owner;

    public HighlightListener(GameScene.OptionsSceneGroup host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        this.owner.scene.sprites.get(35).a_5 = false;
        this.owner.scene.sprites.get(11).a_5 = false;
        this.owner.scene.labels.get(14).a_5 = false;
        this.owner.scene.sprites.get(11).b_4 = true;
        this.owner.scene.sprites.get(35).b_4 = true;
        this.owner.scene.labels.get(14).b_4 = true;
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
