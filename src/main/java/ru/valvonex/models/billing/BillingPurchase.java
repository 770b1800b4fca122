package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BillingPurchaseObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BillingPurchase extends BaseValue {

    @Value
    public BillingBonusStatus bonus_status;

    @Value
    public int credit_id;

    @Value
    public int purchase_id;

    @Value
    public String redirect_url;

    @Value
    public BillingObjectStatus status;
}
