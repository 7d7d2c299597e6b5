package app.scene;

/** Owner of Slot40Listener, which hides the maker board's sprite 40; nothing builds it. */
public final class Slot40Owner {
    public final GameBoard scene;

    public Slot40Owner(GameBoard scene) {
        this.scene = scene;
    }
}
