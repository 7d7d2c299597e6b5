package app.scene;

public final class GameScene {
    public static class B { public GameScene outer, scene, screen, owner; public boolean pressed, L, K, busy, pending, active; }
    public static final class ButtonGroup extends B {}
    public static final class MenuGroup extends B {}
    public static final class OptionsSceneGroup extends B {}
    public static final class Callback extends B {}
    public static final class CameraGroup extends B {}
    public static final class FeedbackMenu extends B {}
    public static final class HideOwner extends B {}
    public static final class MakerCacheOwner extends B {}
    public static final class MenuOwner extends B {}
    public static final class PanelEntry extends B {}
    public static final class PanelSlot extends B {}
    public static final class PurchaseOwner extends B {}
    public static final class ReplayButton extends B {}
    public static final class ScrollOwner extends B {}
    public static final class SeasonScreenHolder extends B {}
    public static final class SlideLabel extends B {}
    public static final class SlotOwner extends B {}
    public static final class ButtonHandler extends B {}
    public static final class ResumeHandler extends B {}
}
