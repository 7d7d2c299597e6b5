package interpolation.impl;

import interpolation.Interpolator;

/**
 * The interpolator base that DefaultInterpolator extends; it is an Interpolator. No file names a
 * member of its own.
 */
public interface BaseInterpolator extends Interpolator {
}
