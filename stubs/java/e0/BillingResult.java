package e0;

/** Stand-in for the Play Billing BillingResult: a response code and a debug message. */
public final class BillingResult {

    public int responseCode;
    public String debugMessage = "";
}
