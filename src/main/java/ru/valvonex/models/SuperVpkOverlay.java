/*
 * Describes one super-offer overlay: whether it can be closed, its communication type and data,
 * the places it appears in, and its rule and scenario ids.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SuperVpkOverlayObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SuperVpkOverlay extends BaseValue {

    @Value(jsonKey = "can_be_closed")
    public boolean canBeClosed;

    /**
     * A token that SuperVpkCommunicationType does not list reads as UNKNOWN, the value its
     * getDefault returns.
     */
    @Value(jsonKey = "communication_type")
    public SuperVpkCommunicationType communicationType;

    @Value
    public SuperVpkData data;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    @Value
    public ru.valvonex.models.popupnotification.PopupNotificationPlace[] places;

    @Value(jsonKey = "rule_id")
    public int ruleId;

    @Value(jsonKey = "scenario_id")
    public int scenarioId;
}
