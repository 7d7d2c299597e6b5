package actors;

/**
 * Stand-in for the game engine's entity interface: the item that action listeners receive.
 * Every entity (entity.Actor and its subclasses) is one.
 */
public interface ActionArgs {
}
