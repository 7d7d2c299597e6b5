package app.scene;

/**
 * Listener that moves eight menu sprites off screen and slides them back in from both sides.
 */
public final class ButtonLayoutListener implements k3.g_2.a_2 {
    /**
     * The menu scene reference.
     */
    public final MenuScene scene;
    
    /**
     * The first five sprites only get a_5 set in g. The eight from titleSprite to bottomRightPanel
     * are reset and moved in c.
     */
    public final p3.c_2 leftSprite;
    public final p3.c_2 rightSprite;
    public final p3.c_2 topSprite;
    public final p3.c_2 bottomSprite;
    public final p3.c_2 centerSprite;
    public final p3.c_2 titleSprite;
    public final p3.c_2 subtitleSprite;
    public final p3.c_2 leftPanel;
    public final p3.c_2 rightPanel;
    public final p3.c_2 topLeftPanel;
    public final p3.c_2 topRightPanel;
    public final p3.c_2 bottomLeftPanel;
    public final p3.c_2 bottomRightPanel;
    public final p3.c_2 extraSprite;
    public final p3.c_2 extraPanel;
    public final p3.c_2 overlay;
    public final p3.c_2 frame;
    public final q3.a_2 menuItem;
    public final q3.b_2 labelA;
    public final q3.b_2 labelB;
    public final s1.a_2 effect;
    
    /**
     * Constructor.
     *
     * @param menuScene The menu scene reference.
     */
    public ButtonLayoutListener(final MenuScene menuScene, final p3.c_2 layoutSprite1, final p3.c_2 layoutSprite2, final p3.c_2 layoutSprite3, final p3.c_2 layoutSprite4, final p3.c_2 layoutSprite5, final p3.c_2 titleSprite, final p3.c_2 subtitleSprite, final p3.c_2 layoutSprite6, final p3.c_2 layoutSprite7, final p3.c_2 layoutSprite8, final p3.c_2 layoutSprite9, final p3.c_2 layoutSprite10, final p3.c_2 layoutSprite11, final p3.c_2 layoutSprite12, final p3.c_2 layoutSprite13, final p3.c_2 layoutSprite14, final p3.c_2 frame, final q3.a_2 menuItem, final q3.b_2 labelA, final q3.b_2 labelB, final s1.a_2 effect) {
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
     * When the modifier starts, clears the flag b_4 of the eight sprites,
     * places them off screen and slides them in one after another.
     *
     * @param event The event object (not used).
     * @param data  The data object reference (not used).
     */
    @Override
    public final void c(final q4.f_2 event, final Object data) {
        this.titleSprite.b_4 = false;
        this.subtitleSprite.b_4 = false;
        this.leftPanel.b_4 = false;
        this.rightPanel.b_4 = false;
        this.topLeftPanel.b_4 = false;
        this.topRightPanel.b_4 = false;
        this.bottomLeftPanel.b_4 = false;
        this.bottomRightPanel.b_4 = false;
        
        // The left group starts at minus its own H, and the right group at 1280.
        this.titleSprite.x(-this.titleSprite.H, this.titleSprite.n);
        this.subtitleSprite.x(-this.subtitleSprite.H, this.subtitleSprite.n);
        this.leftPanel.x(-this.leftPanel.H, this.leftPanel.n);
        this.rightPanel.x(-this.rightPanel.H, this.rightPanel.n);
        this.topLeftPanel.x(1280.0f, this.topLeftPanel.n);
        this.topRightPanel.x(1280.0f, this.topRightPanel.n);
        this.bottomLeftPanel.x(1280.0f, this.bottomLeftPanel.n);
        this.bottomRightPanel.x(1280.0f, this.bottomRightPanel.n);
        
        // The end values 1120, 800, 480 and 160 step down by 320, each minus half of H. For
        // example, with H = 100 the title ends at 1070. The right group uses the same four values
        // in reverse order.
        this.titleSprite.L(new k3.n_2(new k3.i_2(0.4f, -this.titleSprite.H, 1120.0f - this.titleSprite.H / 2.0f)));
        // Each sprite after the first waits 0.1, 0.2 or 0.3 first. The start value moves a further
        // 320 per step (-H, -H-320, -H-640, -H-960), which differs from the position set by x
        // above.
        this.subtitleSprite.L(new k3.n_2(new k3.c_2(0.1f), new k3.i_2(0.4f, -this.subtitleSprite.H - 320.0f, 800.0f - this.subtitleSprite.H / 2.0f)));
        this.leftPanel.L(new k3.n_2(new k3.c_2(0.2f), new k3.i_2(0.4f, -this.leftPanel.H - 640.0f, 480.0f - this.leftPanel.H / 2.0f)));
        this.rightPanel.L(new k3.n_2(new k3.c_2(0.3f), new k3.i_2(0.4f, -this.rightPanel.H - 960.0f, 160.0f - this.rightPanel.H / 2.0f)));
        // Right-side starts are 2240, 1920, 1600 and 1280, again 320 apart. Only the last one
        // equals the 1280 set by x.
        this.topLeftPanel.L(new k3.n_2(new k3.i_2(0.4f, 2240.0f, 160.0f - this.topLeftPanel.H / 2.0f)));
        this.topRightPanel.L(new k3.n_2(new k3.c_2(0.1f), new k3.i_2(0.4f, 1920.0f, 480.0f - this.topRightPanel.H / 2.0f)));
        this.bottomLeftPanel.L(new k3.n_2(new k3.c_2(0.2f), new k3.i_2(0.4f, 1600.0f, 800.0f - this.bottomLeftPanel.H / 2.0f)));
        // IntroAnimationHandler sits on bottomRightPanel, the sprite with the 0.3 delay, so it is
        // attached to the last of the right-side sprites to start.
        this.bottomRightPanel.L(new k3.n_2(new IntroAnimationHandler(this), new k3.c_2(0.3f), new k3.i_2(0.4f, 1280.0f, 1120.0f - this.bottomRightPanel.H / 2.0f)));
    }
    
    /**
     * When the modifier finishes, sets the flag a_5 of the first five sprites.
     *
     * @param event The event object (not used).
     * @param data  The data object reference (not used).
     */
    @Override
    public final void g(final q4.f_2 event, final Object data) {
        this.leftSprite.a_5 = true;
        this.rightSprite.a_5 = true;
        this.topSprite.a_5 = true;
        this.bottomSprite.a_5 = true;
        this.centerSprite.a_5 = true;
    }
}
