/*
 * Connects the game to a billing client and to the games-services sign-in, and reports every
 * outcome back to the game object. login() signs in, and LoginPurchaseListener handles the result.
 * startConnection() connects and then runs queryPurchases() for "inapp" purchase history, which
 * also goes to LoginPurchaseListener. connectThenQuery() connects and then runs querySkuDetails()
 * for one product, which reports to a FlowCallback. game, billingClient and connector must be
 * assigned before these calls, and a dropped service connection is retried one second later on a
 * new Handler.
 */
package animation;

import android.app.Activity;
import android.os.Handler;

import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;
import java.util.ListIterator;

import games.services.ConnectorHolder;
import games.services.GamesInit;
import games.services.User;

import app.scene.FlowCallback;
import app.scene.MarkerInterface;

public final class BillingManager {
    /**
     * Set by LoginPurchaseListener after sign-in. isLoggedIn() reads it, and login() uses it to
     * skip the sign-in round trip.
     */
    public boolean loggedIn = false;
    public User session;
    /**
     * Every callback in this package casts this to BBVMgame, so it must hold a BBVMgame instance.
     */
    public MarkerInterface game;
    public e0.BillingClient billingClient;
    public Activity activity;
    public ConnectorHolder connector;
    public final PurchaseListener purchaseListener = new PurchaseListener(this);

    public final boolean isLoggedIn() {
        System.out.println(new StringBuilder().append("检查登录状态：").append(this.loggedIn).toString());
        return this.loggedIn;
    }

    /**
     * If the flag is already set, login() refreshes session from GamesInit and sends the game
     * action 2 with no network call. Otherwise it starts signIn(), with a LoginPurchaseListener
     * handling both success and failure.
     */
    public final void login() {
        System.out.println("登录中....");

        if (this.isLoggedIn()) {
            this.loggedIn = true;
            this.session = (User) GamesInit.getUser();

            ((BBVMgame) this.game).handleMenuAction(2);
        } else {
            this.connector.client.signIn().addOnSuccessListener(new LoginPurchaseListener(this)).addOnCompleteListener(AccountAuthCallbacks.LOGIN).addOnFailureListener(new LoginPurchaseListener(this)).isSuccessful();
        }
    }

    /**
     * Builds a query for a single "inapp" product and hands it to the billing client. Every
     * failure path passes the same FlowCallback an empty list, so the caller has one place to
     * receive results. These failures are: client not ready, product details unsupported, or the
     * task could not be scheduled.
     */
    public final void querySkuDetails(String productId) {
        System.out.println("querySkuDetailsAsync.productId：" + productId);
        e0.QueryProductDetailsParams.Builder paramsBuilder = new e0.QueryProductDetailsParams.Builder();
        e0.QueryProductDetailsParams.Product.Builder productBuilder = new e0.QueryProductDetailsParams.Product.Builder();
        productBuilder.productId = productId;
        productBuilder.productType = "inapp";
        // The null check only throws here, after the builder already holds the id, so a null id
        // never reaches the client.
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else {
            l1.ImmutableList products = l1.ImmutableList.of(new e0.QueryProductDetailsParams.Product(productBuilder));
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                ListIterator iterator = products.listIterator(0);
                boolean hasInApp = false;
                boolean hasSubs = false;

                // Flags are OR-ed over all products, so a single "subs" entry mixed with "inapp"
                // ones is enough to reject the query below.
                while (iterator.hasNext()) {
                    e0.QueryProductDetailsParams.Product product = (e0.QueryProductDetailsParams.Product) iterator.next();
                    hasInApp |= product.productType.equals("inapp");
                    hasSubs |= product.productType.equals("subs");
                }

                if (hasInApp && hasSubs) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                } else {
                    paramsBuilder.productList = l1.ImmutableList.copyOf(products);
                    e0.QueryProductDetailsParams params = new e0.QueryProductDetailsParams(paramsBuilder);
                    e0.BillingClient client = this.billingClient;
                    FlowCallback callback = new FlowCallback(this, productId, 3);
                    ArrayList list;
                    if (!client.isReady()) {
                        e0.BillingResult result = e0.BillingResponseCodes.SERVICE_DISCONNECTED;
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    } else if (!client.productDetailsSupported) {
                        l1.BillingLogger.logWarning("BillingClient", "Querying product details is not supported.");
                        e0.BillingResult result = e0.BillingResponseCodes.PRODUCT_DETAILS_NOT_SUPPORTED;
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    } else if (client.executeAsync(new e0.QueryCallable(client, params, callback, 1), 30000L, new e0.QueryTimeout(callback, 0), client.uiHandler) == null) {
                        e0.BillingResult result = client.getConnectionStateResult();
                        list = new ArrayList();
                        callback.onProductDetails(result, list);
                    }

                }
            }
        }
    }

    /**
     * When the client is already ready, this goes straight to the purchase query. Otherwise it
     * connects first, and only a setup response code of 0 leads to the query; any other code sends
     * the game "fail".
     */
    public final void startConnection() {
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.queryPurchases();
        } else {
            System.out.println("---startConnection---");
            this.billingClient.startConnection(new e0.BillingClientStateListener() {
                @Override
                public final void onBillingServiceDisconnected() {
                    System.out.println("---onBillingServiceDisconnected---");

                    (new Handler()).postDelayed(BillingManager.this::startConnection, 1000L);
                }

                @Override
                public final void onBillingSetupFinished(e0.BillingResult result) {
                    System.out.println((new java.lang.StringBuilder("---onBillingSetupFinished---")).append("getResponseCode:").append(result.responseCode).toString());
                    if (result.responseCode == 0) {
                        BillingManager manager = BillingManager.this;
                        manager.queryPurchases();
                    } else {
                        ((BBVMgame) BillingManager.this.game).onMenuCommand("fail");
                    }
                }
            });
        }
    }

    /**
     * Purchase-history results, and the two failure cases, all go to a new LoginPurchaseListener.
     * The failures pass null records, which that listener treats as a failed or repeated query
     * depending on the response code.
     */
    public final void queryPurchases() {
        e0.BillingClient client = this.billingClient;
        LoginPurchaseListener listener = new LoginPurchaseListener(this);
        e0.BillingResult result;
        if (!client.isReady()) {
            result = e0.BillingResponseCodes.SERVICE_DISCONNECTED;
            listener.onPurchaseHistory(result, null);
        } else if (client.executeAsync(new e0.QueryCallable(client, "inapp", listener, 0), 30000L, new e0.QueryTimeout(listener, 1), client.uiHandler) == null) {
            result = client.getConnectionStateResult();
            listener.onPurchaseHistory(result, null);
        }

    }

    /**
     * Returns true when already connected, so the caller should query itself. A false return means
     * querySkuDetails(productId) will run later, from the setup callback, but only on response
     * code 0; other codes do nothing.
     */
    public final boolean connectThenQuery(String productId) {
        if (this.billingClient != null && this.billingClient.isReady()) {
            return true;
        } else {
            System.out.println("---startConnection---" + productId);
            this.billingClient.startConnection(new e0.BillingClientStateListener() {
                @Override
                public final void onBillingServiceDisconnected() {
                    System.out.println("---onBillingServiceDisconnected---");
                    (new Handler()).postDelayed(new DispatchTask(BillingManager.this, productId, 0), 1000L);
                }

                @Override
                public final void onBillingSetupFinished(e0.BillingResult result) {
                    System.out.println("---onBillingSetupFinished---" + "getResponseCode:" + result.responseCode);
                    if (result.responseCode == 0) {
                        BillingManager.this.querySkuDetails(productId);
                    }

                }
            });
            return false;
        }
    }

}
