package e0;

import java.util.ArrayList;

/**
 * Stand-in for the Play Billing runnables that answer a query which Play did not answer in time
 * with SERVICE_TIMEOUT: kind 0 a product-details query, kind 1 a purchase-history query.
 */
public final class QueryTimeout implements Runnable {

    public final Object listener;
    public final int kind;

    public QueryTimeout(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((ProductDetailsResponseListener) listener).onProductDetails(BillingResponseCodes.SERVICE_TIMEOUT, new ArrayList());
        } else {
            ((PurchaseHistoryResponseListener) listener).onPurchaseHistory(BillingResponseCodes.SERVICE_TIMEOUT, null);
        }
    }
}
