/*
 * Holds what a super-offer overlay shows: its title and texts, bullets, icon, background image and
 * buttons, and the action with its parameters.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SuperVpkDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SuperVpkData extends BaseValue {

    @Value
    public Action action;

    @Value
    public ActionParams actionParams;

    /**
     * Mapped from "background_img", while the other fields here use their own names as keys.
     */
    @Value(jsonKey = "background_img")
    public SimpleImageUrl backgroundImg;

    @Value
    public ru.valvonex.models.popupnotification.VpkBullet[] bullets;

    @Value
    public Control[] buttons;

    @Value
    public ru.valvonex.models.popupnotification.PopupNotificationIcon icon;

    @Value
    public String text;

    @Value
    public ru.valvonex.models.popupnotification.VpkText[] texts;

    @Value
    public String title;
}
