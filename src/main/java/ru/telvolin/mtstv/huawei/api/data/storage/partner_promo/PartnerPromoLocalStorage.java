/*
 * Per-promo local storage keyed by promo id, holding a cancel flag and a show counter that callers
 * read and increment.
 */
package ru.telvolin.mtstv.huawei.api.data.storage.partner_promo;

public interface PartnerPromoLocalStorage {

    void setPartnerPromoCancelFlag(java.lang.String promoId, boolean promoWasCancelled);

    int getPartnerPromoShowCount(java.lang.String promoId);

    boolean getPartnerPromoCancelFlag(java.lang.String promoId);

    void incrementPromoShowCount(java.lang.String promoId);
}
