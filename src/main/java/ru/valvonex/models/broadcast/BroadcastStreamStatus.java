package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BroadcastStreamStatusObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BroadcastStreamStatus extends BaseValue {

    @Value
    public BroadcastStatus status;

    @Value
    public boolean videostream_status;
}
