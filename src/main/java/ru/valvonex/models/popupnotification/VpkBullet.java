package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VpkBulletObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VpkBullet extends BaseValue {

    @Value
    public String icon;

    @Value
    public String text;
}
