package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BroadcastNotStartedPopupObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BroadcastNotStartedPopup extends BaseValue {

    @Value
    public boolean isTvProgram;

    @Value
    public String startTime;

    @Value
    public TvChannel tvChannel;
}
