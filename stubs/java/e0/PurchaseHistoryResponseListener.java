package e0;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/** Stand-in for the Play Billing PurchaseHistoryResponseListener. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistory(BillingResult result, List<PurchaseHistoryRecord> records);
}
