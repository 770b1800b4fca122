package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PopupNotificationIconObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PopupNotificationIcon extends BaseValue {

    @Value
    public String name;

    @Value
    public String nameWithoutSize;
}
