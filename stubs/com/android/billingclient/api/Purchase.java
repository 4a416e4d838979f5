/*
 * Stand-in for Play Billing, which no registry here serves: it connects at once and answers
 * unpaid; only a test's own call (recordPurchaseForTest) may make a product paid.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final int purchaseState;

    Purchase(List<String> products, int purchaseState) {
        this.products = products;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Only PURCHASED here; Play Billing also defines pending and unspecified states.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
