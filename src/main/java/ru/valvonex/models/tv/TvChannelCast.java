package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvChannelCastObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvChannelCast extends BaseValue {

    @Value
    public TvCast[] telecasts;

    @Value
    public int tvchannel_id;
}
