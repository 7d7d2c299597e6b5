package app.scene;

import actions.Action;
import sprite.Sprite;
import text.Label;
import text.Label2;
import animation.TileAnimation;
import events.ActionEvent;
import actions.Sequence;
import actions.MoveBy;
import actions.Delay;

/**
 * Listener that moves eight menu sprites off screen and slides them back in from both sides.
 */
public final class ButtonLayoutListener implements Action.ActionListener {
    /**
     * The menu scene reference.
     */
    public final MenuScene scene;
    
    /**
     * The first five sprites only get visible set in onActionStarted. The eight from titleSprite to
     * bottomRightPanel are reset and moved in onActionFinished.
     */
    public final Sprite leftSprite;
    public final Sprite rightSprite;
    public final Sprite topSprite;
    public final Sprite bottomSprite;
    public final Sprite centerSprite;
    public final Sprite titleSprite;
    public final Sprite subtitleSprite;
    public final Sprite leftPanel;
    public final Sprite rightPanel;
    public final Sprite topLeftPanel;
    public final Sprite topRightPanel;
    public final Sprite bottomLeftPanel;
    public final Sprite bottomRightPanel;
    public final Sprite extraSprite;
    public final Sprite extraPanel;
    public final Sprite overlay;
    public final Sprite frame;
    public final Label menuItem;
    public final Label2 labelA;
    public final Label2 labelB;
    public final TileAnimation effect;
    
    /**
     * Constructor.
     *
     * @param menuScene The menu scene reference.
     */
    public ButtonLayoutListener(final MenuScene menuScene, final Sprite layoutSprite1, final Sprite layoutSprite2, final Sprite layoutSprite3, final Sprite layoutSprite4, final Sprite layoutSprite5, final Sprite titleSprite, final Sprite subtitleSprite, final Sprite layoutSprite6, final Sprite layoutSprite7, final Sprite layoutSprite8, final Sprite layoutSprite9, final Sprite layoutSprite10, final Sprite layoutSprite11, final Sprite layoutSprite12, final Sprite layoutSprite13, final Sprite layoutSprite14, final Sprite frame, final Label menuItem, final Label2 labelA, final Label2 labelB, final TileAnimation effect) {
        this.scene = menuScene;
        this.leftSprite = layoutSprite1;
        this.rightSprite = layoutSprite2;
        this.topSprite = layoutSprite3;
        this.bottomSprite = layoutSprite4;
        this.centerSprite = layoutSprite5;
        this.titleSprite = titleSprite;
        this.subtitleSprite = subtitleSprite;
        this.leftPanel = layoutSprite6;
        this.rightPanel = layoutSprite7;
        this.topLeftPanel = layoutSprite8;
        this.topRightPanel = layoutSprite9;
        this.bottomLeftPanel = layoutSprite10;
        this.bottomRightPanel = layoutSprite11;
        this.extraSprite = layoutSprite12;
        this.extraPanel = layoutSprite13;
        this.overlay = layoutSprite14;
        this.frame = frame;
        this.menuItem = menuItem;
        this.labelA = labelA;
        this.labelB = labelB;
        this.effect = effect;
    }
    
    /**
     * When the modifier starts, clears the flag ignoreUpdate of the eight sprites,
     * places them off screen and slides them in one after another.
     *
     * @param event The event object (not used).
     * @param data  The data object reference (not used).
     */
    @Override
    public final void onActionFinished(final ActionEvent event, final Object data) {
        this.titleSprite.ignoreUpdate = false;
        this.subtitleSprite.ignoreUpdate = false;
        this.leftPanel.ignoreUpdate = false;
        this.rightPanel.ignoreUpdate = false;
        this.topLeftPanel.ignoreUpdate = false;
        this.topRightPanel.ignoreUpdate = false;
        this.bottomLeftPanel.ignoreUpdate = false;
        this.bottomRightPanel.ignoreUpdate = false;
        
        // The left group starts at minus its own width, and the right group at 1280.
        this.titleSprite.setPosition(-this.titleSprite.width, this.titleSprite.y);
        this.subtitleSprite.setPosition(-this.subtitleSprite.width, this.subtitleSprite.y);
        this.leftPanel.setPosition(-this.leftPanel.width, this.leftPanel.y);
        this.rightPanel.setPosition(-this.rightPanel.width, this.rightPanel.y);
        this.topLeftPanel.setPosition(1280.0f, this.topLeftPanel.y);
        this.topRightPanel.setPosition(1280.0f, this.topRightPanel.y);
        this.bottomLeftPanel.setPosition(1280.0f, this.bottomLeftPanel.y);
        this.bottomRightPanel.setPosition(1280.0f, this.bottomRightPanel.y);
        
        // The end values 1120, 800, 480 and 160 step down by 320, each minus half of width. For
        // example, with width = 100 the title ends at 1070. The right group uses the same four
        // values in reverse order.
        this.titleSprite.addAction(new Sequence(new MoveBy(0.4f, -this.titleSprite.width, 1120.0f - this.titleSprite.width / 2.0f)));
        // Each sprite after the first waits 0.1, 0.2 or 0.3 first. The start value moves a further
        // 320 per step (-width, -width-320, -width-640, -width-960), which differs from the
        // position set by setPosition above.
        this.subtitleSprite.addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, -this.subtitleSprite.width - 320.0f, 800.0f - this.subtitleSprite.width / 2.0f)));
        this.leftPanel.addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, -this.leftPanel.width - 640.0f, 480.0f - this.leftPanel.width / 2.0f)));
        this.rightPanel.addAction(new Sequence(new Delay(0.3f), new MoveBy(0.4f, -this.rightPanel.width - 960.0f, 160.0f - this.rightPanel.width / 2.0f)));
        // Right-side starts are 2240, 1920, 1600 and 1280, again 320 apart. Only the last one
        // equals the 1280 set by setPosition.
        this.topLeftPanel.addAction(new Sequence(new MoveBy(0.4f, 2240.0f, 160.0f - this.topLeftPanel.width / 2.0f)));
        this.topRightPanel.addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 1920.0f, 480.0f - this.topRightPanel.width / 2.0f)));
        this.bottomLeftPanel.addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, 1600.0f, 800.0f - this.bottomLeftPanel.width / 2.0f)));
        // IntroAnimationHandler sits on bottomRightPanel, the sprite with the 0.3 delay, so it is
        // attached to the last of the right-side sprites to start.
        this.bottomRightPanel.addAction(new Sequence(new IntroAnimationHandler(this), new Delay(0.3f), new MoveBy(0.4f, 1280.0f, 1120.0f - this.bottomRightPanel.width / 2.0f)));
    }
    
    /**
     * When the modifier finishes, sets the flag visible of the first five sprites.
     *
     * @param event The event object (not used).
     * @param data  The data object reference (not used).
     */
    @Override
    public final void onActionStarted(final ActionEvent event, final Object data) {
        this.leftSprite.visible = true;
        this.rightSprite.visible = true;
        this.topSprite.visible = true;
        this.bottomSprite.visible = true;
        this.centerSprite.visible = true;
    }
}
