package e0;

import com.android.billingclient.api.PurchaseHistoryRecord;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing calls to Play that answer a query, kind 1 the product details
 * (request: QueryProductDetailsParams) and kind 0 the purchase history (request: the product
 * type). Play knows every product asked for; the history lists BillingClient.owned.
 */
public final class QueryCallable implements Callable {

    public final BillingClient client;
    public final Object request;
    public final Object listener;
    public final int kind;

    public QueryCallable(BillingClient client, Object request, Object listener, int kind) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 1) {
            ArrayList<ProductDetails> details = new ArrayList<>();
            for (Object item : ((QueryProductDetailsParams) request).productList) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                details.add(new ProductDetails(product.productId, product.productType, client.context.getPackageName()));
            }
            client.uiHandler.post(() -> ((ProductDetailsResponseListener) listener).onProductDetails(BillingResponseCodes.OK, details));
        } else {
            ArrayList<PurchaseHistoryRecord> records = new ArrayList<>();
            for (String productId : BillingClient.owned) {
                records.add(new PurchaseHistoryRecord(new JSONObject().put("productId", productId).put("purchaseToken", "token-" + productId)));
            }
            client.uiHandler.post(() -> ((PurchaseHistoryResponseListener) listener).onPurchaseHistory(BillingResponseCodes.OK, records));
        }
        return null;
    }
}
