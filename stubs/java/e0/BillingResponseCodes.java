package e0;

/**
 * Stand-in for the Play Billing library's prebuilt results (its BillingResponseCode values with
 * their messages).
 */
public final class BillingResponseCodes {

    public static final BillingResult OK = result(0, "");
    public static final BillingResult USER_CANCELED = result(1, "User canceled.");
    public static final BillingResult ERROR = result(6, "An internal error occurred.");
    public static final BillingResult ITEM_ALREADY_OWNED = result(7, "Item already owned.");
    public static final BillingResult SERVICE_DISCONNECTED = result(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = result(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = result(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = result(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = result(-2, "Client does not support offer_id_token.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = result(-2, "Client does not support ProductDetails.");

    static BillingResult result(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
