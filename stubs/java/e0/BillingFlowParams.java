package e0;

import java.util.List;

import l1.ImmutableList;

/** Stand-in for the Play Billing BillingFlowParams: what a purchase flow buys, and how. */
public final class BillingFlowParams {

    public boolean hasOfferToken;
    public String accountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public List skuDetailsList;
    public boolean isOfferPersonalized;
    public ImmutableList productDetailsParamsList;

    public static final class SubscriptionUpdateParams {
        public String oldSkuPurchaseToken;
        public int prorationMode;
    }

    /** One product to buy, with the offer to buy it under. */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            productDetails = builder.productDetails;
            offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}
