package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VpkTextObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VpkText extends BaseValue {

    @Value
    public String text;
}
