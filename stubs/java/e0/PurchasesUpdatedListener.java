package e0;

import java.util.List;

/** Stand-in for the Play Billing PurchasesUpdatedListener: the outcome of a purchase flow. */
public interface PurchasesUpdatedListener {
    void handlePurchases(BillingResult result, List purchases);
}
