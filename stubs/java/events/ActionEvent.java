package events;

/**
 * Stand-in for the game engine's modifier interface: what an action listener gets as its first
 * argument. Every actions.Action is one; callers use no member of it.
 */
public interface ActionEvent {
}
