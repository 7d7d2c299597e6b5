package accounts;

import android.app.Application;

/** Stand-in for the Play Games internal store of the device's accounts; it holds none. */
public final class AccountStore {

    public static AccountStore getInstance(Application application) {
        return new AccountStore();
    }
}
