/*
 * Payment state of a chat purchase flow: what is bought (content, collection, season or
 * broadcast), the purchase itself, and flags for paid, expired, error and failed extra-info
 * states.
 */
package ru.valvonex.models.payment;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ChatPaymentModelObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ChatPaymentModel extends BaseValue {

    @Value
    public ru.valvonex.models.broadcast.BroadcastInfo broadcastInfo;

    @Value
    public ru.valvonex.models.content.CollectionInfo collectionInfo;

    /**
     * Content is held through the IContent interface, so any implementing type can be stored here.
     */
    @Value
    public ru.valvonex.models.content.IContent content;

    @Value
    public boolean isError;

    @Value
    public boolean isExtraInfoRequestFailed;

    @Value
    public boolean isPaid;

    @Value
    public ru.valvonex.models.billing.IviPurchase purchase;

    @Value
    public boolean purchaseExpired;

    @Value
    public ru.valvonex.models.content.PurchasedSeason season;
}
