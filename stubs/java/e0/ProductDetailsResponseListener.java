package e0;

import java.util.List;

/** Stand-in for the Play Billing ProductDetailsResponseListener. */
public interface ProductDetailsResponseListener {
    void onProductDetails(BillingResult result, List productDetailsList);
}
