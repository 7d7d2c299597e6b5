package games.services;

/**
 * Stand-in for the Play Games internal base of callback objects that complete a task source
 * (CallbackAdapter); the callers need nothing from it.
 */
public abstract class NoteLookup {
}
