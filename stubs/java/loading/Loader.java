package loading;

/**
 * Stand-in for the engine's loader. Its Listener is the second interface BoardStartCallback, a
 * timer callback, carries; it declares nothing, so the callback's one method stays Ticker.onTick.
 */
public final class Loader {
    public interface Listener {
    }
}
