package e0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Play Billing client (BillingClientImpl), with Play on the other side answering
 * for an account that has paid for nothing: connecting succeeds, a product-details query returns
 * each product asked for, a purchase flow ends with USER_CANCELED, and the purchase history is
 * empty. Results reach the listeners through the main looper, as the library delivers them.
 */
public final class BillingClient {

    /**
     * Products the stand-in account owns. It starts empty and nothing outside the tests fills it;
     * an owned product is listed in the purchase history, and buying it again answers
     * ITEM_ALREADY_OWNED.
     */
    public static final ArrayList<String> owned = new ArrayList<>();

    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final boolean pendingPurchasesEnabled;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final String playLibraryVersion = "6.0.1";
    public boolean ready;

    // What the Play Store supports: all that the buy flow asks for, except alternative billing,
    // which the game does not enable.
    public final boolean subscriptionsSupported = true;
    public final boolean extraParamsSupported = true;
    public final boolean multiItemSupported = true;
    public final boolean productDetailsSupported = true;
    public final boolean pendingPurchasesSupported = true;
    public final boolean alternativeBillingSupported = false;
    public final boolean offerTokenSupported = true;
    public final boolean packageNameSupported = true;

    public BillingClient(boolean enablePendingPurchases, Context context,
            PurchasesUpdatedListener purchasesUpdatedListener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        uiHandler.post(() -> listener.onBillingSetupFinished(BillingResponseCodes.OK));
    }

    /**
     * Runs a call to Play. Play answers at once here, so the call runs now and the timeout never
     * fires; the call itself posts its answer to the main looper.
     */
    public Future executeAsync(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(call);
        task.run();
        return task;
    }

    /** The result for a call that could not be started: disconnected, or an error when connected. */
    public BillingResult getConnectionStateResult() {
        return ready ? BillingResponseCodes.ERROR : BillingResponseCodes.SERVICE_DISCONNECTED;
    }

    /** Ends a purchase flow that bought nothing: the listener gets the result and no purchases. */
    public void notifyResult(BillingResult result) {
        uiHandler.post(() -> purchasesUpdatedListener.handlePurchases(result, null));
    }
}
