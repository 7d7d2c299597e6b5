/*
 * Declares an empty marker interface that asks nothing of implementers.
 */
package app.scene;

public interface EmptyMarker { }
