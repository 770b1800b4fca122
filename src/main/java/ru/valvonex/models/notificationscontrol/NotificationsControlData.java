package ru.valvonex.models.notificationscontrol;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; NotificationsControlDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class NotificationsControlData extends BaseValue {

    @Value(jsonKey = "children")
    public NotificationsControlChannelData[] channel;

    @Value
    public String description;

    @Value
    public int id;

    @Value
    public String title;
}
