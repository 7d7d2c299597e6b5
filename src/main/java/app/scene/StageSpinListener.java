package app.scene;

public final class StageSpinListener implements k3.g_2.a_2
{
    public final GameScene scene;
    public final int stage;
    
    public StageSpinListener(final GameScene scene, final int i) {
        super();
        this.scene = scene;
        this.stage = i;
    }
    
    @Override
    public final void c(final q4.f_2 actionEvent, final Object o) {
        final int stage = this.stage;
        final GameScene scene = this.scene;
        // Only stage 7 does anything; any other value leaves the scene untouched.
        if (stage == 7) {
            scene.sprites.get(0).L(new k3.j_2(0.25f, scene.sprites.get(0).n, -scene.sprites.get(0).I));
            scene.hiddenTiles.get(0).L(new k3.j_2(0.25f, scene.hiddenTiles.get(0).n, -scene.hiddenTiles.get(0).I));
            // hiddenTiles[1] and sprites[1] share the target 720, while sprites[0] and
            // hiddenTiles[0] go to minus their own I.
            scene.hiddenTiles.get(1).L(new k3.j_2(0.25f, scene.hiddenTiles.get(1).n, 720.0f));
            // Only sprites[1] carries MusicFileVerifier, so it runs once for the four sequences.
            scene.sprites.get(1).L(new k3.n_2(new MusicFileVerifier(this), new k3.j_2(0.25f, scene.sprites.get(1).n, 720.0f)));
        }
    }
    
    @Override
    public final void g(final q4.f_2 actionEvent, final Object o) {
    }
}
