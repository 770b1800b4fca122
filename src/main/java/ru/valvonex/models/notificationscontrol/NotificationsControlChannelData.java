package ru.valvonex.models.notificationscontrol;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; NotificationsControlChannelDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class NotificationsControlChannelData extends BaseValue {

    @Value
    public int id;

    @Value
    public String state;

    @Value
    public String title;

    @Value
    public String type;
}
