package games.services;

import android.app.Application;

import accounts.AccountStore;
import connection.ConnectionFactory;

/** Stand-in for the Play Games internal authenticator that makes the games API client. */
public final class AuthApiFactory {

    public final Application application;
    public final ConnectionFactory connectionFactory;

    public AuthApiFactory(Application application, AccountStore accountStore,
            ConnectionFactory connectionFactory) {
        this.application = application;
        this.connectionFactory = connectionFactory;
    }

    public GamesClient createClient() {
        return new GamesClient(application, connectionFactory.options);
    }
}
