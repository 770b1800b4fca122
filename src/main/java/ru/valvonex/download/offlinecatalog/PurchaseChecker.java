package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.billing.ProductOptions;

/** Requests the purchase options of a content; the listener gets them, or null on failure. */
public interface PurchaseChecker {
    void checkPurchase(int contentId, Listener listener);

    interface Listener {
        void updated(ProductOptions productOptions);
    }
}
