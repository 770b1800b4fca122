/*
 * A notification: what to show (title, text, image, link), what happens on tap (an action with its
 * parameters), and its delivery and validity data. It holds data only.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; NotificationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Notification extends BaseValue {

    @Value
    public ru.valvonex.models.Action action;

    @Value
    public ru.valvonex.models.ActionParams action_params;

    /**
     * delivery_type and message_type are plain ints, not enums, so any code the server sends is
     * kept unchanged.
     */
    @Value
    public int delivery_type;

    @Value
    public String id;

    @Value
    public String img;

    @Value
    public int message_type;

    @Value(jsonKey = "notify_id")
    public int notifyId;

    @Value
    public boolean read;

    @Value
    public long start_datetime;

    @Value
    public String text;

    @Value
    public String title;

    @Value
    public String url;

    @Value
    public long valid_until;
}
