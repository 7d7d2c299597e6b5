/*
 * Supplies one untyped value on demand through its get method.
 */
package games.services;

public interface ValueProvider {
    Object get();
}
