package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PopupNotificationPlaceObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PopupNotificationPlace extends BaseValue {

    @Value(jsonKey = "ui_type")
    public String uiType;
}
