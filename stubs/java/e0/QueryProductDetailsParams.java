package e0;

import l1.ImmutableList;

/** Stand-in for the Play Billing QueryProductDetailsParams: the products to look up. */
public final class QueryProductDetailsParams {

    public final ImmutableList productList;

    /**
     * Takes any product list, even null or empty, which Play Billing's build() rejects.
     */
    public QueryProductDetailsParams(Builder builder) {
        productList = builder.productList;
    }

    public static final class Builder {
        public ImmutableList productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            productId = builder.productId;
            productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
