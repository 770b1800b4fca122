package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PartnerDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PartnerData extends BaseValue {

    @Value
    public String partner_id;

    @Value
    public String[] models;

    @Value
    public String vendor;
}
