package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import animation.TaskRunner;

public final class ExitToSceneListener implements k3.g_2.a_2 {
    public final MenuScene.Host owner;

    public ExitToSceneListener(MenuScene.Host host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        this.owner.scene.sprites.get(0).a_5 = false;
        this.owner.scene.sprites.get(5).a_5 = false;
        this.owner.scene.sprites.get(2).a_5 = false;
        this.owner.scene.sprites.get(3).a_5 = false;
        this.owner.scene.sprites.get(4).a_5 = false;
        this.owner.scene.sprites.get(0).b_4 = true;
        this.owner.scene.sprites.get(5).b_4 = true;
        this.owner.scene.sprites.get(2).b_4 = true;
        this.owner.scene.sprites.get(3).b_4 = true;
        this.owner.scene.sprites.get(4).b_4 = true;
        // Audio stops, then rootScene is hidden and removed from the game.
        this.owner.scene.audio.stop();
        this.owner.scene.rootScene.a_5 = false;
        ((BBVMgame) this.owner.scene.game)
                .removeSprite(this.owner.scene.rootScene);
        // Posted after the removal, so the task is queued only once rootScene is gone.
        this.owner.scene.textures.post(new TaskRunner(this, 13));
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
