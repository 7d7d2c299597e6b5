/*
 * Lists the stages of an authentication attempt, from not yet started to succeeded or failed.
 */
package games.services;

public enum AuthState {
    UNINITIALIZED,
    AUTHENTICATING,
    AUTHENTICATED,
    AUTHENTICATION_FAILED,
}
