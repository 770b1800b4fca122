package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VpkCashbackObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VpkCashback extends BaseValue {

    @Value
    public String percent;

    @Value
    public String text;
}
