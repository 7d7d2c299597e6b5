package common;

import android.content.Context;

/** Stand-in for the GMS Wrappers.packageManager(context): the context to ask the PackageManager. */
public final class PackageManagerWrapper {

    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }

    public static PackageManagerWrapper of(Context context) {
        return new PackageManagerWrapper(context);
    }
}
