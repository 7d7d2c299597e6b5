package androidx.lifecycle;

/**
 * Stand-in for the lifecycle library's view-model store, one per fragment in a saved transition
 * state (TransitionState; obfuscated androidx.lifecycle.p_2). No file reads a member of it.
 */
public final class ViewModelStore {
}
