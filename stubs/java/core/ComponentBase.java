package core;

/**
 * Stand-in for the support library's base of a fragment host and of the fragment manager it
 * owns (FragmentHost and FragmentRegistry extend it). The game hosts no fragments, so it declares
 * nothing.
 */
public abstract class ComponentBase {
}
