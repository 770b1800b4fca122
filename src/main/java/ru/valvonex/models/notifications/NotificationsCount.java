package ru.valvonex.models.notifications;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; NotificationsCountObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class NotificationsCount extends BaseValue {

    @Value
    public int total;

    @Value
    public int unread;
}
