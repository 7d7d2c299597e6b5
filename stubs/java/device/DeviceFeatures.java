package device;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the game engine's device checks used to decide on multi-touch.
 */
public final class DeviceFeatures {

    private DeviceFeatures() {
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean hasSystemFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
