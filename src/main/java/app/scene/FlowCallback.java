/*
 * Handles two kinds of asynchronous callback for the game. The first is a product-details
 * response: for the product whose id equals path, it validates the purchase parameters, builds an
 * extras Bundle for the billing client, waits up to 5000 ms for a buy intent and starts it through
 * ProxyBillingActivity. The second is an activity result, handled according to kind. On success,
 * kind 0 points the shared GameState media fields at a cached temp.mp4 and starts an ffmpeg WAV
 * extraction, handing runFfmpeg a new instance with kind 2. On cancel or failure, every kind
 * restores the editor overlay, menu sprite 41 and button labels 5 to 7, and re-registers their
 * touch areas.
 */
package app.scene;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance serves one role: billing (host is a BillingManager, path is a product id) or result
 * handling (host is a BBVMgame, kind picks the branch). The casts in each callback throw
 * ClassCastException if the host does not match the role.
 */
public final class FlowCallback implements f0.Callback, e0.ProductDetailsResponseListener {
    /**
     * Untyped owner. onProductDetails casts it to BillingManager and onResult casts it to
     * BBVMgame, so the caller must pass the type the invoked callback expects.
     */
    public final Object host;
    /**
     * Selects the onResult branch: 0, 1, or any other value for the default branch.
     * onProductDetails ignores it.
     */
    public final int kind;
    /**
     * In the billing role, the product id to match against the returned details. In the result
     * role, the input path given to ffmpeg, which failures also check for disallowed characters.
     */
    public final String path;

    /** Looks up the product whose id is {@link #path} and launches the purchase flow for it. */
    public final void onProductDetails(e0.BillingResult billingResult, List productDetailsList) {
        // Precondition: this callback is only correct when host was built as a BillingManager;
        // requireNonNull below then rejects a null host.
        animation.BillingManager billingManager = (animation.BillingManager) this.host;
        String productId = this.path;
        Objects.requireNonNull(billingManager);
        System.out.println(text.TextBuilder.builder("billingResult.getResponseCode：").append(billingResult.responseCode).toString());
        // Response code 0 is success. For any other code, the method ends after the log above and
        // no purchase flow is started.
        if (billingResult.responseCode == 0) {
            System.out.println(text.TextBuilder.builder("productDetailsList.length：").append(productDetailsList.size()).toString());
            System.out.println("productId：" + productId);
            // Every entry is checked, so a list holding the requested id twice launches the flow
            // twice, and a list without it does nothing. A null productId fails on the equals
            // call.
            for (e0.ProductDetails productDetails : (List<e0.ProductDetails>) productDetailsList) {
                System.out.println(text.TextBuilder.builder("skuDetails.getProductId：").append(productDetails.productId).toString());
                if (productId.equals(productDetails.productId)) {
                    System.out.println("----launchBillingFlow---");
                    e0.BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new e0.BillingFlowParams.ProductDetailsParams.Builder();
                    paramsBuilder.productDetails = productDetails;
                    // The offer token is copied only when offer details exist; otherwise the
                    // builder keeps whatever token it started with.
                    if (productDetails.getOfferDetails() != null) {
                        Objects.requireNonNull(productDetails.getOfferDetails());
                        paramsBuilder.offerToken = productDetails.getOfferDetails().offerToken;
                    }
                    Objects.requireNonNull(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                    // Both the details and an offer token are required here. A null token throws
                    // NullPointerException out of this callback, before any flow is launched.
                    Objects.requireNonNull(paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
                    // The single params object is wrapped in an immutable list and then copied
                    // into a mutable ArrayList, so the checks below work on a plain indexed list.
                    l1.ImmutableList of = l1.ImmutableList.of(new e0.BillingFlowParams.ProductDetailsParams(paramsBuilder));
                    ArrayList arrayList = new ArrayList<>(of);
                    // The list built above holds the one params object, so for this single-product
                    // path the check passes; the exception only guards an empty list.
                    boolean hasParams = !arrayList.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    e0.BillingFlowParams.ProductDetailsParams firstParams = (e0.BillingFlowParams.ProductDetailsParams) arrayList.get(0);
                    // Index 0 is the reference entry. Later entries must share its productType
                    // unless they are "play_pass_subs", and any null entry is rejected first.
                    for (int i = 0; i < arrayList.size(); i++) {
                        e0.BillingFlowParams.ProductDetailsParams params = (e0.BillingFlowParams.ProductDetailsParams) arrayList.get(i);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (i != 0 && !params.productDetails.productType.equals(firstParams.productDetails.productType)
                                && !params.productDetails.productType.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    String packageName = firstParams.productDetails.getPackageName();
                    // Package names must match the first entry's, except when either the first
                    // entry or the current one is "play_pass_subs". The first entry is compared
                    // with itself and always passes.
                    for (e0.BillingFlowParams.ProductDetailsParams params : (ArrayList<e0.BillingFlowParams.ProductDetailsParams>) arrayList) {
                        if (!firstParams.productDetails.productType.equals("play_pass_subs") && !params.productDetails.productType.equals("play_pass_subs")
                                && !packageName.equals(params.productDetails.getPackageName())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    e0.BillingFlowParams flowParams = new e0.BillingFlowParams();
                    // Despite its name, this flag comes from whether the first product reports a
                    // non-empty package name. At the feature check further down it counts as an
                    // extra parameter, so such a purchase needs extraParamsSupported.
                    flowParams.hasOfferToken = hasParams && !((e0.BillingFlowParams.ProductDetailsParams) arrayList.get(0)).productDetails.getPackageName().isEmpty();
                    flowParams.accountId = null;
                    flowParams.obfuscatedProfileId = null;
                    // TextUtils.isEmpty(null) is true, so hasOldPurchase is 0 and
                    // hasExternalTransactionId is false. The "not both" check below therefore
                    // cannot throw on this path.
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // No subscription replacement is requested: there is no old purchase token and
                    // the proration mode is 0, so the proration key is later left out of the
                    // Bundle.
                    e0.BillingFlowParams.SubscriptionUpdateParams updateParams = new e0.BillingFlowParams.SubscriptionUpdateParams();
                    updateParams.oldSkuPurchaseToken = null;
                    updateParams.prorationMode = 0;
                    flowParams.subscriptionUpdateParams = updateParams;
                    // The legacy SkuDetails list is left empty; the launch code below reads it,
                    // and only the product-details list carries the purchase.
                    flowParams.skuDetailsList = new ArrayList<>();
                    flowParams.isOfferPersonalized = false;
                    flowParams.productDetailsParamsList = l1.ImmutableList.copyOf(arrayList);
                    e0.BillingClient billingClient = billingManager.billingClient;
                    Activity activity = billingManager.activity;
                    e0.BillingResult result;
                    // Labelled blocks route every outcome. "launched" exits after the result is
                    // already settled (success, or a buy-intent error that was already notified).
                    // "report" falls through to notifyResult with the chosen result.
                    // "disconnected" falls through to set ERROR and then notify.
                    launched: {
                        report: {
                            disconnected: {
                                // A client that is not ready skips everything and lands on the
                                // ERROR result after the disconnected block.
                                if (billingClient.isReady()) {
                                    // The copy of the empty skuDetailsList leaves firstSkuDetails
                                    // null, so the branch just below is not entered on this path.
                                    ArrayList skuDetailsList = new ArrayList<>();
                                    skuDetailsList.addAll(flowParams.skuDetailsList);
                                    l1.ImmutableList paramsList = flowParams.productDetailsParamsList;
                                    Iterator skuIterator = skuDetailsList.iterator();
                                    SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                                    Iterator paramsIterator = (Iterator) paramsList.listIterator(0);
                                    // With the one params object added above, firstItem is that
                                    // object. Its product id and type become the id and type
                                    // handed to the buy-intent callable.
                                    e0.BillingFlowParams.ProductDetailsParams firstItem = (e0.BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                                    if (firstSkuDetails != null) {
                                        throw null;
                                    }
                                    e0.ProductDetails firstDetails = firstItem.productDetails;
                                    String firstProductId = firstDetails.productId;
                                    String productType = firstDetails.productType;
                                    checked: {
                                        // Subscription products need subscriptionsSupported;
                                        // otherwise SUBSCRIPTIONS_NOT_SUPPORTED is reported
                                        // through the report block.
                                        if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                                            l1.BillingLogger.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                                            result = e0.BillingResponseCodes.SUBSCRIPTIONS_NOT_SUPPORTED;
                                        } else if ((flowParams.accountId != null || flowParams.obfuscatedProfileId != null || flowParams.subscriptionUpdateParams.prorationMode != 0 || flowParams.hasOfferToken || flowParams.isOfferPersonalized) && !billingClient.extraParamsSupported) {
                                            l1.BillingLogger.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            result = e0.BillingResponseCodes.EXTRA_PARAMS_NOT_SUPPORTED;
                                        } else if (skuDetailsList.size() > 1 && !billingClient.multiItemSupported) {
                                            l1.BillingLogger.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                            result = e0.BillingResponseCodes.MULTI_ITEM_NOT_SUPPORTED;
                                        } else {
                                            // Because paramsList holds one entry, this needs
                                            // productDetailsSupported. Without it, control drops
                                            // to the PRODUCT_DETAILS_NOT_SUPPORTED result after
                                            // this block.
                                            if (paramsList.isEmpty() || billingClient.productDetailsSupported) {
                                                Callable callable;
                                                // With extra params support, a full Bundle is built
                                                // and passed with a chosen int to the callable.
                                                // Without it, the callable gets only the product id
                                                // and type.
                                                if (billingClient.extraParamsSupported) {
                                                    boolean z = billingClient.pendingPurchasesSupported;
                                                    boolean z_ = billingClient.pendingPurchasesEnabled;
                                                    boolean z2 = billingClient.alternativeBillingSupported;
                                                    String str2 = billingClient.playLibraryVersion;
                                                    int logLevel = l1.BillingLogger.logLevel;
                                                    Bundle bundle = new Bundle();
                                                    // The library version string from the client is
                                                    // always included, whatever other keys are added.
                                                    bundle.putString("playBillingLibraryVersion", str2);
                                                    int prorationMode = flowParams.subscriptionUpdateParams.prorationMode;
                                                    // Optional keys are added only when set. A proration
                                                    // of 0, or a null or empty account or profile id,
                                                    // leaves its key out.
                                                    if (prorationMode != 0) {
                                                        bundle.putInt("prorationMode", prorationMode);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                        bundle.putString("accountId", flowParams.accountId);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                                        bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                                    }
                                                    if (flowParams.isOfferPersonalized) {
                                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                    }
                                                    // Each of these conditions tests
                                                    // TextUtils.isEmpty(null), which is true, so none of
                                                    // these four keys is ever added.
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.oldSkuPurchaseToken)) {
                                                        bundle.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdateParams.oldSkuPurchaseToken);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("oldSkuPurchaseId", null);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("originalExternalTransactionId", null);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("paymentsPurchaseParams", null);
                                                    }
                                                    // Pending purchases are flagged only when the client
                                                    // both supports and enables them.
                                                    if (z && z_) {
                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    if (z2) {
                                                        bundle.putBoolean("enableAlternativeBilling", true);
                                                    }
                                                    // Legacy SKU branch; skuDetailsList is empty on this
                                                    // path, so the product-details branch below runs
                                                    // instead.
                                                    if (!skuDetailsList.isEmpty()) {
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        new ArrayList<>();
                                                        Iterator it2 = skuDetailsList.iterator();
                                                        if (it2.hasNext()) {
                                                            Objects.requireNonNull((SkuDetails) it2.next());
                                                            throw null;
                                                        }
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (skuDetailsList.size() > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                            if (1 < skuDetailsList.size()) {
                                                                Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                                                throw null;
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    } else {
                                                        // Built from the product-details list. Example: with
                                                        // one params entry, the offer-token list gets its
                                                        // one token, and the skuDetails token list gets a
                                                        // token only if non-empty. The additional id and
                                                        // type lists stay empty because they take only
                                                        // indices above 0, so additionalSkus is not written.
                                                        ArrayList<String> arrayList7 = new ArrayList<>(paramsList.size() - 1);
                                                        ArrayList<String> arrayList8 = new ArrayList<>(paramsList.size() - 1);
                                                        ArrayList<String> arrayList9 = new ArrayList<>();
                                                        ArrayList<String> arrayList10 = new ArrayList<>();
                                                        for (int i2 = 0; i2 < paramsList.size(); i2++) {
                                                            e0.BillingFlowParams.ProductDetailsParams a_24 = (e0.BillingFlowParams.ProductDetailsParams) paramsList.get(i2);
                                                            e0.ProductDetails productDetails3 = a_24.productDetails;
                                                            if (!productDetails3.skuDetailsToken.isEmpty()) {
                                                                arrayList9.add(productDetails3.skuDetailsToken);
                                                            }
                                                            // One offer token is added per entry, in list order,
                                                            // so SKU_OFFER_ID_TOKEN_LIST lines up index by index
                                                            // with paramsList.
                                                            arrayList10.add(a_24.offerToken);
                                                            if (i2 > 0) {
                                                                arrayList7.add(((e0.BillingFlowParams.ProductDetailsParams) paramsList.get(i2)).productDetails.productId);
                                                                arrayList8.add(((e0.BillingFlowParams.ProductDetailsParams) paramsList.get(i2)).productDetails.productType);
                                                            }
                                                        }
                                                        // This key is always written in the product-details
                                                        // branch, which makes the offerTokenSupported check
                                                        // below apply to every such purchase.
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayList10);
                                                        if (!arrayList9.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", arrayList9);
                                                        }
                                                        if (!arrayList7.isEmpty()) {
                                                            bundle.putStringArrayList("additionalSkus", arrayList7);
                                                            bundle.putStringArrayList("additionalSkuTypes", arrayList8);
                                                        }
                                                    }
                                                    // Breaking out of "checked" lands on "break report",
                                                    // so OFFER_ID_TOKEN_NOT_SUPPORTED is delivered
                                                    // through notifyResult.
                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokenSupported) {
                                                        result = e0.BillingResponseCodes.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                                        break checked;
                                                    }
                                                    if (firstSkuDetails != null) {
                                                        throw null;
                                                    }
                                                    boolean z3;
                                                    // z3 records whether skuPackageName was added; the
                                                    // int chosen for the callable depends on it.
                                                    if (!TextUtils.isEmpty(firstItem.productDetails.getPackageName())) {
                                                        bundle.putString("skuPackageName", firstItem.productDetails.getPackageName());
                                                        z3 = true;
                                                    } else {
                                                        z3 = false;
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null);
                                                    }
                                                    // A PROXY_PACKAGE extra on the launching activity's
                                                    // intent is forwarded along with that package's
                                                    // versionName. A null intent only logs a warning and
                                                    // the launch continues.
                                                    Intent intent = activity.getIntent();
                                                    if (intent == null) {
                                                        l1.BillingLogger.logWarning("BillingClient", "Activity's intent is null.");
                                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                                        bundle.putString("proxyPackage", stringExtra);
                                                        try {
                                                            // An uninstalled proxy package does not abort the
                                                            // purchase; the literal "package not found" is sent
                                                            // as its version.
                                                            bundle.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                        } catch (PackageManager.NameNotFoundException unused) {
                                                            bundle.putString("proxyPackageVersion", "package not found");
                                                        }
                                                    }
                                                    // Picks the int handed to the callable, first match
                                                    // wins: 17, then 15, then 9, otherwise 6. On this
                                                    // path paramsList is non-empty, and reaching here
                                                    // required productDetailsSupported, so the result is
                                                    // 17.
                                                    int i3 = billingClient.productDetailsSupported && !paramsList.isEmpty() ? 17
                                                            : billingClient.packageNameSupported && z3 ? 15 : billingClient.pendingPurchasesSupported ? 9 : 6;
                                                    callable = new e0.BuyIntentCallable(billingClient, i3, firstProductId, productType, flowParams, bundle);
                                                } else {
                                                    callable = new e0.BuyIntentCallable(billingClient, firstProductId, productType);
                                                }
                                                // The call is submitted with a 5000 ms limit and the
                                                // client's UI handler, and the Future is awaited
                                                // right below.
                                                Future executeAsync = billingClient.executeAsync(callable, 5000L, null, billingClient.uiHandler);
                                                try {
                                                    // Blocks the calling thread for up to 5000 ms. A
                                                    // timeout or cancellation becomes SERVICE_TIMEOUT
                                                    // through the report block.
                                                    Bundle bundle2 = (Bundle) executeAsync.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = l1.BillingLogger.getResponseCode(bundle2, "BillingClient");
                                                    String debugMessage = l1.BillingLogger.getDebugMessage(bundle2, "BillingClient");
                                                    // A non-zero code in the returned Bundle is reported
                                                    // here with its debug message. "break launched" then
                                                    // skips the shared notifyResult, so the listener is
                                                    // told once.
                                                    if (responseCode != 0) {
                                                        l1.BillingLogger.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                        result = new e0.BillingResult();
                                                        result.responseCode = responseCode;
                                                        result.debugMessage = debugMessage;
                                                        billingClient.notifyResult(result);
                                                        break launched;
                                                    }
                                                    // The returned BUY_INTENT PendingIntent is handed to
                                                    // ProxyBillingActivity, which is started from the
                                                    // BillingManager's activity.
                                                    Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                                                    intent2.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(intent2);
                                                } catch (TimeoutException | CancellationException e) {
                                                    l1.BillingLogger.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                    result = e0.BillingResponseCodes.SERVICE_TIMEOUT;
                                                    break report;
                                                } catch (Exception e2) {
                                                    l1.BillingLogger.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                                                    break disconnected;
                                                }
                                                // On success the result is OK, and "break launched"
                                                // skips notifyResult, so a successful launch is only
                                                // printed below.
                                                result = e0.BillingResponseCodes.OK;
                                                break launched;
                                            }
                                            // Reached only when a product-details purchase meets a
                                            // client without productDetailsSupported.
                                            l1.BillingLogger.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                            result = e0.BillingResponseCodes.PRODUCT_DETAILS_NOT_SUPPORTED;
                                        }
                                    }
                                    // All results set inside "checked" (unsupported features or
                                    // offer tokens) reach notifyResult through this break.
                                    break report;
                                }
                            }
                            // Reached when the client was not ready or an unexpected exception
                            // occurred while waiting for the buy intent.
                            result = e0.BillingResponseCodes.ERROR;
                        }
                        billingClient.notifyResult(result);
                    }
                    // Runs for every outcome. It prints the final code, then the whole result for
                    // 0 or the debug message otherwise.
                    System.out.println(text.TextBuilder.builder("getResponseCode:").append(result.responseCode).toString());
                    if (result.responseCode == 0) {
                        System.out.println("toString:" + result);
                    } else {
                        System.out.println(text.TextBuilder.builder("getDebugMessage:").append(result.debugMessage).toString());
                    }
                }
            }
        }
    }

    /**
     * Reacts to a finished step according to kind. Kinds 0 and 1 treat success as progress in the
     * media pipeline, kind 2 or higher posts message 11. Cancel and failure restore the editor
     * controls, and failure also checks path for disallowed characters.
     */
    @Override
    public final void onResult(f0.ActivityResult activityResult) {
        switch (this.kind) {
            case 0:
                BBVMgame game = (BBVMgame) this.host;
                Objects.requireNonNull(game);
                // Kind 0 success: the converted and media paths both become temp.mp4 under the
                // app's external files directory, the media type is mp4 and the save extension is
                // k4z. Then the audio extraction starts.
                if (f0.ResultUtils.isSuccess(activityResult.resultCode)) {
                    game.setTransitionVisible(1);
                    StringBuilder sb = new StringBuilder();
                    // getExternalFilesDir returns null when external storage is unavailable, and
                    // requireNonNull then throws, before any GameState field is changed.
                    File externalFilesDir = game.getExternalFilesDir(null);
                    Objects.requireNonNull(externalFilesDir);
                    sb.append(externalFilesDir.getPath());
                    sb.append("/temp/makercache/temp.mp4");
                    GameState.convertedPath = sb.toString();
                    StringBuilder sb2 = new StringBuilder();
                    File externalFilesDir2 = game.getExternalFilesDir(null);
                    Objects.requireNonNull(externalFilesDir2);
                    sb2.append(externalFilesDir2.getPath());
                    sb2.append("/temp/makercache/temp.mp4");
                    GameState.mediaPath = sb2.toString();
                    GameState.mediaType = "mp4";
                    GameState.saveExtension = "k4z";
                    StringBuilder sb3 = new StringBuilder();
                    File externalFilesDir3 = game.getExternalFilesDir(null);
                    Objects.requireNonNull(externalFilesDir3);
                    sb3.append(externalFilesDir3.getPath());
                    sb3.append("/temp/makercache/temp.wav");
                    // ffmpeg arguments: -y overwrites an existing temp.wav, -ac 2 forces two
                    // channels and -f wav sets the output format. The new callback keeps this path
                    // and takes kind 2, so its success posts message 11.
                    a0.UserSession.runFfmpeg("-y -hide_banner -i " + quoteArgument(this.path) + " -ac 2 -f wav " + quoteArgument(sb3.toString()), new FlowCallback(game, this.path, 2));
                } else if (f0.ResultUtils.isCancelled(activityResult.resultCode)) {
                    System.out.println("NO");
                    game.setTransitionVisible(1);
                    game.editorOverlay.ignoreUpdate = false;
                    game.editorOverlay.visible = true;
                    game.menuSprites.get(41).ignoreUpdate = false;
                    game.menuSprites.get(41).visible = true;
                    game.buttonLabels.get(7).ignoreUpdate = false;
                    game.buttonLabels.get(7).visible = true;
                    game.buttonLabels.get(5).ignoreUpdate = false;
                    game.buttonLabels.get(5).visible = true;
                    if (game.getSecondaryStorage() != null) {
                        game.buttonLabels.get(6).ignoreUpdate = false;
                        game.buttonLabels.get(6).visible = true;
                    }
                    // The contains checks keep each label registered once with audioEngine, even
                    // when this branch runs again after earlier registrations.
                    if (!game.audioEngine.sprites.contains(game.buttonLabels.get(5))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(5));
                    }
                    // Label 6 is registered only when visible, which in this branch depends on the
                    // secondary-storage check above or on an earlier state.
                    if (game.buttonLabels.get(6).visible && !game.audioEngine.sprites.contains(game.buttonLabels.get(6))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(6));
                    }
                    if (!game.audioEngine.sprites.contains(game.buttonLabels.get(7))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(7));
                    }
                } else {
                    System.out.println("ERR");
                    game.setTransitionVisible(1);
                    game.editorOverlay.ignoreUpdate = false;
                    game.editorOverlay.visible = true;
                    game.menuSprites.get(41).ignoreUpdate = false;
                    game.menuSprites.get(41).visible = true;
                    game.buttonLabels.get(7).ignoreUpdate = false;
                    game.buttonLabels.get(7).visible = true;
                    game.buttonLabels.get(5).ignoreUpdate = false;
                    game.buttonLabels.get(5).visible = true;
                    if (game.getSecondaryStorage() != null) {
                        game.buttonLabels.get(6).ignoreUpdate = false;
                        game.buttonLabels.get(6).visible = true;
                    }
                    if (!game.audioEngine.sprites.contains(game.buttonLabels.get(5))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(5));
                    }
                    if (game.buttonLabels.get(6).visible && !game.audioEngine.sprites.contains(game.buttonLabels.get(6))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(6));
                    }
                    if (!game.audioEngine.sprites.contains(game.buttonLabels.get(7))) {
                        game.audioEngine.registerTouchArea(game.buttonLabels.get(7));
                    }
                    if (this.path.contains("'") || this.path.contains(" ") || this.path.contains("\\") || this.path.contains("/") || this.path.contains(":") || this.path.contains("*") || this.path.contains("?") || this.path.contains("\"") || this.path.contains("<") || this.path.contains(">") || this.path.contains("|") || this.path.contains("!")) {
                        game.showInvalidFileNameToast();
                        return;
                    }
                    // Both outcomes of the character check return, so the toast is the only
                    // difference between them.
                    return;
                }
                return;
            // Kind 1 success switches mediaPath to the extracted temp.wav and posts message 11,
            // without touching the other GameState fields.
            case 1:
                BBVMgame game2 = (BBVMgame) this.host;
                Objects.requireNonNull(game2);
                if (f0.ResultUtils.isSuccess(activityResult.resultCode)) {
                    // Builds the same cache path as the WAV output of the kind 0 ffmpeg command,
                    // so the two must stay in step.
                    StringBuilder sb4 = new StringBuilder();
                    File externalFilesDir4 = game2.getExternalFilesDir(null);
                    Objects.requireNonNull(externalFilesDir4);
                    sb4.append(externalFilesDir4.getPath());
                    sb4.append("/temp/makercache/temp.wav");
                    GameState.mediaPath = sb4.toString();
                    game2.postMessage(11);
                    return;
                } else if (f0.ResultUtils.isCancelled(activityResult.resultCode)) {
                    System.out.println("NO");
                    game2.setTransitionVisible(1);
                    game2.editorOverlay.ignoreUpdate = false;
                    game2.editorOverlay.visible = true;
                    game2.menuSprites.get(41).ignoreUpdate = false;
                    game2.menuSprites.get(41).visible = true;
                    game2.buttonLabels.get(6).ignoreUpdate = false;
                    game2.buttonLabels.get(6).visible = true;
                    game2.buttonLabels.get(7).ignoreUpdate = false;
                    game2.buttonLabels.get(7).visible = true;
                    game2.buttonLabels.get(5).ignoreUpdate = false;
                    game2.buttonLabels.get(5).visible = true;
                    if (!game2.audioEngine.sprites.contains(game2.buttonLabels.get(5))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(5));
                    }
                    if (game2.buttonLabels.get(6).visible && !game2.audioEngine.sprites.contains(game2.buttonLabels.get(6))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(6));
                    }
                    if (!game2.audioEngine.sprites.contains(game2.buttonLabels.get(7))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(7));
                    }
                } else {
                    System.out.println("ERR");
                    game2.setTransitionVisible(1);
                    game2.editorOverlay.ignoreUpdate = false;
                    game2.editorOverlay.visible = true;
                    game2.menuSprites.get(41).ignoreUpdate = false;
                    game2.menuSprites.get(41).visible = true;
                    game2.buttonLabels.get(6).ignoreUpdate = false;
                    game2.buttonLabels.get(6).visible = true;
                    game2.buttonLabels.get(7).ignoreUpdate = false;
                    game2.buttonLabels.get(7).visible = true;
                    game2.buttonLabels.get(5).ignoreUpdate = false;
                    game2.buttonLabels.get(5).visible = true;
                    if (!game2.audioEngine.sprites.contains(game2.buttonLabels.get(5))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(5));
                    }
                    if (game2.buttonLabels.get(6).visible && !game2.audioEngine.sprites.contains(game2.buttonLabels.get(6))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(6));
                    }
                    if (!game2.audioEngine.sprites.contains(game2.buttonLabels.get(7))) {
                        game2.audioEngine.registerTouchArea(game2.buttonLabels.get(7));
                    }
                    // Same character set as the other failure branches; any single match shows the
                    // toast.
                    if (this.path.contains("'") || this.path.contains(" ") || this.path.contains("\\") || this.path.contains("/") || this.path.contains(":") || this.path.contains("*") || this.path.contains("?") || this.path.contains("\"") || this.path.contains("<") || this.path.contains(">") || this.path.contains("|") || this.path.contains("!")) {
                        game2.showInvalidFileNameToast();
                        return;
                    }
                    return;
                }
                return;
            // Any kind other than 0 or 1, including the kind 2 instance created for the ffmpeg
            // step. Success only posts message 11, because the media paths were set earlier.
            default:
                BBVMgame game3 = (BBVMgame) this.host;
                Objects.requireNonNull(game3);
                if (f0.ResultUtils.isSuccess(activityResult.resultCode)) {
                    game3.postMessage(11);
                    return;
                } else if (f0.ResultUtils.isCancelled(activityResult.resultCode)) {
                    game3.setTransitionVisible(1);
                    System.out.println("NO");
                    game3.editorOverlay.ignoreUpdate = false;
                    game3.editorOverlay.visible = true;
                    game3.menuSprites.get(41).ignoreUpdate = false;
                    game3.menuSprites.get(41).visible = true;
                    game3.buttonLabels.get(7).ignoreUpdate = false;
                    game3.buttonLabels.get(7).visible = true;
                    game3.buttonLabels.get(5).ignoreUpdate = false;
                    game3.buttonLabels.get(5).visible = true;
                    if (game3.getSecondaryStorage() != null) {
                        game3.buttonLabels.get(6).ignoreUpdate = false;
                        game3.buttonLabels.get(6).visible = true;
                    }
                    if (!game3.audioEngine.sprites.contains(game3.buttonLabels.get(5))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(5));
                    }
                    if (game3.buttonLabels.get(6).visible && !game3.audioEngine.sprites.contains(game3.buttonLabels.get(6))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(6));
                    }
                    if (!game3.audioEngine.sprites.contains(game3.buttonLabels.get(7))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(7));
                        return;
                    }
                    return;
                } else {
                    game3.setTransitionVisible(1);
                    System.out.println("ERR");
                    game3.editorOverlay.ignoreUpdate = false;
                    game3.editorOverlay.visible = true;
                    game3.menuSprites.get(41).ignoreUpdate = false;
                    game3.menuSprites.get(41).visible = true;
                    game3.buttonLabels.get(7).ignoreUpdate = false;
                    game3.buttonLabels.get(7).visible = true;
                    game3.buttonLabels.get(5).ignoreUpdate = false;
                    game3.buttonLabels.get(5).visible = true;
                    if (game3.getSecondaryStorage() != null) {
                        game3.buttonLabels.get(6).ignoreUpdate = false;
                        game3.buttonLabels.get(6).visible = true;
                    }
                    if (!game3.audioEngine.sprites.contains(game3.buttonLabels.get(5))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(5));
                    }
                    if (game3.buttonLabels.get(6).visible && !game3.audioEngine.sprites.contains(game3.buttonLabels.get(6))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(6));
                    }
                    if (!game3.audioEngine.sprites.contains(game3.buttonLabels.get(7))) {
                        game3.audioEngine.registerTouchArea(game3.buttonLabels.get(7));
                    }
                    // The character list matches the kind 0 and kind 1 failure branches, so a
                    // change here should be mirrored in both.
                    if (this.path.contains("'") || this.path.contains(" ") || this.path.contains("\\") || this.path.contains("/") || this.path.contains(":") || this.path.contains("*") || this.path.contains("?") || this.path.contains("\"") || this.path.contains("<") || this.path.contains(">") || this.path.contains("|") || this.path.contains("!")) {
                        game3.showInvalidFileNameToast();
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Wraps one ffmpeg argument in quotes. It uses single quotes only when the text has a double
     * quote and no single quote, and double quotes otherwise. Examples: a"b gives 'a"b', a'b gives
     * "a'b", and a'b"c gives "a'b"c" with no escaping.
     */
    private static String quoteArgument(String argument) {
        if (argument.indexOf('"') >= 0 && argument.indexOf('\'') < 0) {
            return "'" + argument + "'";
        }
        return "\"" + argument + "\"";
    }

    /**
     * Argument order is host, path, kind, while the fields are assigned kind first; the order of
     * assignment has no effect.
     */
    public FlowCallback(Object obj, String str, int i) {
        this.kind = i;
        this.host = obj;
        this.path = str;
    }
}
