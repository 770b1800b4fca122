/*
 * A purchase receipt summary: title, price and currency, purchase time, object and ownership
 * types, and a receipt status.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BaseReceiptObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BaseReceipt extends BaseValue {

    @Value
    public String currency;

    @Value
    public ru.valvonex.models.billing.ObjectType object_type;

    @Value
    public ru.valvonex.models.billing.OwnershipType ownership_type;

    /**
     * Price and purchase time stay strings; nothing here parses them.
     */
    @Value
    public String price;

    @Value
    public String purchase_time;

    @Value
    public ReceiptStatus status;

    @Value
    public String title;
}
