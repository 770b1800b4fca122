/*
 * A pop-up notification: its title, text, icon, background image and buttons, and an optional
 * structured body with bullets, texts and cashback. It also holds the places where it may show,
 * and its delivery, campaign and validity data. Like the other server values, it holds data only.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PopupNotificationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PopupNotification extends BaseValue {

    @Value
    public ru.valvonex.models.Action action;

    @Value(jsonKey = "action_params")
    public ru.valvonex.models.ActionParams actionParams;

    @Value(jsonKey = "background_img")
    public ru.valvonex.models.SimpleImageUrl backgroundImage;

    @Value
    public VpkBody body;

    /**
     * The buttons reuse the shared Control type.
     */
    @Value
    public ru.valvonex.models.Control[] buttons;

    @Value(jsonKey = "campaign_id")
    public String campaignId;

    @Value(jsonKey = "communication_type")
    public String communicationType;

    @Value(jsonKey = "delivery_type")
    public int deliveryType;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentificator;

    @Value
    public PopupNotificationIcon icon;

    @Value
    public String id;

    @Value(jsonKey = "message_type")
    public int messageType;

    @Value(jsonKey = "notify_id")
    public int notifyId;

    /**
     * places is an array, so one pop-up can target several UI types.
     */
    @Value
    public PopupNotificationPlace[] places;

    @Value
    public boolean read;

    @Value(jsonKey = "start_datetime")
    public long startDatetime;

    @Value
    public String text;

    @Value
    public String title;

    @Value(jsonKey = "valid_until")
    public long validUntil;
}
