/*
 * Lazily builds one process-wide AuthManager and shares it through an atomic reference. The
 * manager is wired to games options for the app's package, the account store, and an
 * AuthApiFactory with a connection factory. Threads racing on the first call may each build a
 * manager, but all of them return the first one stored.
 */
package games.services;

import android.app.Application;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import accounts.AccountStore;
import connection.ConnectionFactory;

/**
 * Provides instances of the authenticator.
 */
public final class GamesApiProvider {

    public static final AtomicReference<AuthTasks> instance = new AtomicReference<>();

    public static AuthTasks getInstance(Application application) {
        AuthTasks au = instance.get();
        if (au == null) {
            String packageName = application.getPackageName();
            GamesClientOptions options = new GamesClientOptions(
                    9, packageName);

            AccountStore acctStore = AccountStore.getInstance(application);
            AuthApiFactory api = new AuthApiFactory(
                    application, acctStore,
                    new ConnectionFactory(application, options));

            au = new AuthManager(application, acctStore, api);
            // Retry until either this or another thread has stored an instance.
            while (!instance.compareAndSet(null, au) && instance.get() == null) {
            }
            // Reading back the stored value makes a thread that lost the race return the winner's
            // manager and drop its own.
            au = Objects.requireNonNull(instance.get(), "null reference");
        }
        return au;
    }
}
