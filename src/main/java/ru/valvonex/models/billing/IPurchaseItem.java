package ru.valvonex.models.billing;

import java.util.Map;

/** Something that can be bought: what it is for, its price and its payment parameters. */
public interface IPurchaseItem {

    Map<String, String> getCustomParams();

    int getContentId();

    ObjectType getObjectType();

    float getPrice();

    float getPriceValue();

    float getPriceValueForPsMethod(PsMethod psMethod);

    String getProductId();

    ProductQuality getQuality();

    int getRenewalInitialPeriodInDay();

    int getRenewalInitialPeriodInMonth();

    BillingPurchase getPurchase();

    boolean isTrial();

    void setPurchase(BillingPurchase purchase);
}
