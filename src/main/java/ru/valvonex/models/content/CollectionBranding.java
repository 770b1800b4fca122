package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CollectionBrandingObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CollectionBranding extends BaseValue {

    @Value
    public Branding[] branding;

    @Value
    public int id;
}
