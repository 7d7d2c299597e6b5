/*
 * All interpolators share one RetryHandler table from createTable, which reuses
 * RetryHandler.instance once it has been set.
 */
package interpolation;

import retry.RetryHandler;

public interface Interpolator {
    RetryHandler table = createTable();

    float interpolate(float f, float f2);

    static RetryHandler createTable() {
        if (RetryHandler.instance == null) {
            RetryHandler.instance = new RetryHandler(11);
        }
        return RetryHandler.instance;
    }
}
