package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PaymentSystemTypeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PaymentSystemType extends BaseValue {

    @Value
    public String logo_dark;

    @Value
    public String logo_light;

    @Value
    public String title;
}
