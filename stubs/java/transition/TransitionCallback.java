package transition;

/**
 * Stand-in for the support library's shared-element map that a fragment transition carries
 * (EpicenterRunnable keeps it). No file reads a member of it.
 */
public final class TransitionCallback {
}
