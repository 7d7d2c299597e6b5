package games.services;

/** Stand-in for the Play Games internal result of a sign-in request: the signed-in account. */
public final class AuthResult {

    public String accountName;
}
