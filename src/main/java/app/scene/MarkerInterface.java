/*
 * Declares an empty interface with no members in app.scene.
 */
package app.scene;

public interface MarkerInterface {
}
