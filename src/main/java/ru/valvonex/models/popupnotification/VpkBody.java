package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VpkBodyObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VpkBody extends BaseValue {

    @Value
    public VpkBullet[] bullets;

    @Value
    public VpkCashback cashback;

    @Value
    public VpkText[] texts;
}
