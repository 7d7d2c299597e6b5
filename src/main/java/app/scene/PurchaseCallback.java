package app.scene;

import android.content.res.Resources;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import animation.AccountRevokeCallbacks;

/**
 * Runs when the purchase event fires: selects the season, rebuilds the action panel and slides the
 * eight season entries away.
 */
public final class PurchaseCallback implements k3.g_2.a_2 {

    public final GameScene.PurchaseOwner owner;

    public PurchaseCallback(GameScene.PurchaseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void c(q4.f_2 event, Object payload) {

        GameState.adsShown = true;
        // Seasons count from 1 and fpsCap from 0, so season 1 gives 0.
        GameState.fpsCap = owner.season - 1;
        // Reset to 0 before the lookups below, which use lives as the entry index.
        GameState.lives = 0;

        owner.scene.animator.loadSeason(owner.scene.context.getExternalFilesDir(null).getPath(), GameState.fpsCap);
        System.out.println(GameState.fpsCap);
        owner.scene.audio.g();
        owner.scene.camera.X();

        ((BBVMgame)owner.scene.game).postMessage(2);

        // Slider 25 is switched over only when its a_5 is already set.
        if (owner.scene.sliders.get(25).a_5) {

            owner.scene.sliders.get(25).a_5 = false;
            owner.scene.sliders.get(25).b_4 = true;

        }

        owner.scene.customButton.a_5 = false;
        owner.scene.customButton.b_4 = true;

        owner.scene.sprites.get(8).L(new k3.k_2(
                new k3.j_2(0.3f, owner.scene.sprites.get(8).n, owner.scene.sprites.get(0).I  + 15)
                ,
                new k3.m_2(0.3f, owner.scene.sprites.get(8).r, 1.0f)));

        // The panel made of sprites 11 and 35 and label 14 is shown unless fpsCap is 7 and the
        // database is active; in that case it is bounced away instead.
        if (GameState.fpsCap != 7 || !owner.scene.database.isActive()) {

            owner.scene.sprites.get(11).b_4 = false;
            owner.scene.sprites.get(35).b_4 = false;
            owner.scene.labels.get(14).b_4 = false;
            owner.scene.sprites.get(11).P(1.0f);
            owner.scene.sprites.get(11).a_5 = true;
            owner.scene.sprites.get(35).P(1.0f);
            owner.scene.sprites.get(35).w(GameState.colorTable[GameState.computeDifficultyIndex()][0],
                    GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            owner.scene.sprites.get(35).a_5 = true;

            // Label text: an owned season shows start, cancel while queued or downloading, or
            // download; a season not owned shows purchase.
            if (((BBVMgame)owner.scene.game).seasonFlags.get(GameState.fpsCap)) {

                if (!((p3.c_2) h3.a_2.l(GameState.lives, 2, 79,
                        owner.scene.sprites)).a_5) {

                    owner.scene.labels.get(14).f0(owner.scene.context.getResources().getString(R.string.start));

                } else if (owner.scene.downloadQueue.isSeasonPending(GameState.lives)
                        || owner.scene.downloadQueue.isSeasonActive(GameState.lives)) {

                    owner.scene.labels.get(14).f0(owner.scene.context.getResources().getString(R.string.cancel));

                } else {

                    owner.scene.labels.get(14).f0(owner.scene.context.getResources().getString(R.string.download));

                }

            } else {

                owner.scene.labels.get(14).f0(owner.scene.context.getResources().getString(R.string.purchase));

            }

            // Sprite 11 is added to camera.F only if absent, so repeated purchases do not add it
            // twice.
            if (!owner.scene.camera.F.contains(owner.scene.sprites.get(11) ) && owner.scene.sprites.get(11).a_5) {

                owner.scene.camera.b0(owner.scene.sprites.get(11));

            }

            owner.scene.layoutTitle();
            owner.scene.labels.get(14).a_5 = true;

            if (owner.scene.sprites.get(11).n != (owner.scene.sprites.get(
                    0).I + 15) + owner.scene.sprites.get(8).I - owner.scene.sprites.get(11).I + 10) {

                float posY = ((owner.scene.sprites.get(
                        0).I + 15) + owner.scene.sprites.get(8).I - owner.scene.sprites.get(11).I / 2 + 10);

                owner.scene.sprites.get(11).L(new k3.j_2(0.3f,
                        owner.scene.sprites.get(11).n, posY - owner.scene.sprites.get(11).I / 2));
                owner.scene.sprites.get(35).L(new k3.j_2(0.3f,
                        owner.scene.sprites.get(35).n, posY - owner.scene.sprites.get(35).I / 2));
                owner.scene.labels.get(14).L(new k3.j_2(0.3f,
                        owner.scene.labels.get(14).n, posY - owner.scene.labels.get(14).I / 2));

            }

        } else {

            if (owner.scene.sprites.get(11).a_5) {

                AccountRevokeCallbacks.forwardRequest(owner.scene.bounceTween2, owner.scene.sprites.get(11));
                AccountRevokeCallbacks.forwardRequest(owner.scene.bounceTween2, owner.scene.sprites.get(35));
                owner.scene.labels.get(14).L(new k3.n_2(
                        new LayoutListener(owner.scene),
                        new k3.m_2(0.2f,
                                owner.scene.labels.get(14).r, 0.0f)));

            }
        }

        // slide the season entries out, each one after a slightly longer delay
        float delay = 0.1f;

        // Eight entries: sprite 21+i, card i, sprite 79+2i or 80+2i, sliders 3+2i and 4+2i, and
        // label 17+i. Entry 3 uses sprites 85 and 86, sliders 9 and 10, and label 20.
        for (int index = 0; index < 8; index++) {

            owner.scene.sprites.get(21 + index).b_4 = false;

            owner.scene.sprites.get(21 + index).L(new k3.n_2(
                    new StageListener(owner.scene, index),
                    new k3.c_2(delay),
                    new k3.j_2(0.25f,
                            owner.scene.sprites.get(21 + index).n,
                            720)));

            // An empty cards list is skipped; a non-empty one must hold at least eight cards.
            if (owner.scene.cards.size() > 0) {

                owner.scene.cards.get(index).L(new k3.n_2(
                        new k3.c_2(delay),
                        new k3.j_2(0.25f,
                                owner.scene.cards.get(index).n, 809 - owner.scene.cards.get(index).I / 2)));

            }

            if (owner.scene.sprites.get(79 + (index * 2)).a_5) {

                owner.scene.sprites.get(79 + (index * 2)).L(new k3.n_2(
                        new k3.c_2(delay),
                        new k3.j_2(0.25f,
                                owner.scene.sprites.get(79 + (index * 2)).n,
                                809 - owner.scene.sprites.get(79 + (index * 2)).I / 2)));

                // A shown slider moves with its pair and label; otherwise the alternate sprite
                // 80+2i moves instead.
                if (owner.scene.sliders.get(3 + (index * 2)).a_5) {

                    owner.scene.sliders.get(3 + (index * 2)).L(new k3.n_2(
                            new k3.c_2(delay),
                            new k3.j_2(0.25f,
                                    owner.scene.sliders.get(3 + (index * 2)).n,
                                    809 - owner.scene.sliders.get(3 + (index * 2)).I / 2)));

                    owner.scene.sliders.get(3 + (index * 2) + 1).L(new k3.n_2(
                            new k3.c_2(delay),
                            new k3.j_2(0.25f,
                                    owner.scene.sliders.get(3 + (index * 2) + 1).n,
                                    809 - owner.scene.sliders.get(3 + (index * 2) + 1).I / 2)));

                    owner.scene.labels.get(17 + index).L(new k3.n_2(
                            new k3.c_2(delay),
                            new k3.j_2(0.25f,
                                    owner.scene.labels.get(17 + index).n,
                                    809 - owner.scene.labels.get(17 + index).I / 2)));

                } else {

                    owner.scene.sprites.get(79 + (index * 2) + 1).L(new k3.n_2(
                            new k3.c_2(delay),
                            new k3.j_2(0.25f,
                                    owner.scene.sprites.get(79 + (index * 2) + 1).n,
                                    809 - owner.scene.sprites.get(79 + (index * 2) + 1).I / 2)));
                }
            }

            // Staggers the starts at 0.1, 0.2, up to 0.8.
            delay = delay + 0.1f;
        }

        // Cleared only after every move above has been queued.
        owner.scene.isPaused = false;
    }

    @Override
    public void g(q4.f_2 event, Object payload) {
    }
}
