package e0;

/** Stand-in for the Play Billing ProductDetails of a one-time product. */
public final class ProductDetails {

    public final String productId;
    public final String productType;
    public final String packageName;
    public final String skuDetailsToken = "";
    public final OfferDetails offerDetails = new OfferDetails();

    public ProductDetails(String productId, String productType, String packageName) {
        this.productId = productId;
        this.productType = productType;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    /** The one-time purchase offer, named by the token that the buy flow sends. */
    public static final class OfferDetails {
        public final String offerToken = "offer";
    }
}
