package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AuthMethodDetailsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AuthMethodDetails extends BaseValue {

    @Value
    public ru.valvonex.models.billing.IviPurchase subscription;

    @Value
    public ExternalTokenDetails token;
}
