package e0;

/** Stand-in for the Play Billing BillingClientStateListener. */
public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
