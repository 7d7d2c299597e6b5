package e0;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing call that asks Play for the buy intent of a product (with or
 * without extra params). Play here answers without one: USER_CANCELED, as if the user closed the
 * purchase screen, or ITEM_ALREADY_OWNED for a product in BillingClient.owned.
 */
public final class BuyIntentCallable implements Callable {

    public final String productId;

    public BuyIntentCallable(BillingClient client, String productId, String productType) {
        this.productId = productId;
    }

    public BuyIntentCallable(BillingClient client, int apiVersion, String productId, String productType,
            BillingFlowParams params, Bundle extraParams) {
        this(client, productId, productType);
    }

    @Override
    public Object call() {
        BillingResult result = BillingClient.owned.contains(productId)
                ? BillingResponseCodes.ITEM_ALREADY_OWNED : BillingResponseCodes.USER_CANCELED;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.responseCode);
        bundle.putString("DEBUG_MESSAGE", result.debugMessage);
        return bundle;
    }
}
