package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PsIconsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PsIcons extends BaseValue {

    @Value
    public String size1;

    @Value
    public String size2;
}
