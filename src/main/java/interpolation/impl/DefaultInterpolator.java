/*
 * Subtype of BaseInterpolator that declares no members of its own.
 */
package interpolation.impl;

public interface DefaultInterpolator extends BaseInterpolator {
}
