package app.scene;

import actions.Action;
import entity.Actor;
import events.ActionEvent;

/**
 * Rides on the title logo's grow-in, the last step of the title menu's first intro
 * (IntroAnimationHandler). When it ends the start, maker and quit buttons and the music toggle
 * take touches and input unlocks, as changeState(2) does when the menu comes back; buildScene
 * locked input (GameState.adsShown) until then.
 */
public final class IntroAnimationHandler2 implements Action.ActionListener {
    public final IntroAnimationHandler owner;

    /**
     * Built while IntroAnimationHandler queues the fade-ins of the logo, the three buttons, their
     * captions and the music toggle. There `active = false` is the flag that lets them update
     * (buildScene made them ignore updates), so here they are let update and shown; otherwise
     * no fade would run and the logo's sequence, which carries this listener, would never start.
     */
    public IntroAnimationHandler2(IntroAnimationHandler owner) {
        this.owner = owner;
        ButtonLayoutListener layout = owner.owner;
        for (Actor piece : new Actor[]{layout.extraSprite, layout.extraPanel, layout.overlay, layout.frame, layout.menuItem, layout.labelA, layout.labelB, layout.effect}) {
            piece.ignoreUpdate = false;
            piece.active = true;
            piece.visible = true;
        }
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        MenuScene menu = owner.owner.scene;
        // Each is registered at most once, so a second intro adds none twice.
        if (!menu.sceneManager.entities.contains(menu.sprites.get(14))) {
            menu.sceneManager.attachSprite(menu.sprites.get(14));
        }
        if (!menu.sceneManager.entities.contains(menu.sprites.get(16))) {
            menu.sceneManager.attachSprite(menu.sprites.get(16));
        }
        if (!menu.sceneManager.entities.contains(menu.buttons.get(0))) {
            menu.sceneManager.attachSprite(menu.buttons.get(0));
        }
        if (!menu.sceneManager.entities.contains(menu.sprites.get(15))) {
            menu.sceneManager.attachSprite(menu.sprites.get(15));
        }
        GameState.adsShown = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
    }
}
