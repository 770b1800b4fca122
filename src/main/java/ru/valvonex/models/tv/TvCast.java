/*
 * Plain data holder for one TV broadcast: ten @Value public fields and no methods, with start and
 * end kept as strings and the channel given by its id and title rather than as a TvChannel.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvCastObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvCast extends BaseValue {

    @Value
    public String category;

    @Value
    public String description;

    @Value
    public String end;

    @Value
    public int id;

    @Value
    public boolean live;

    @Value
    public String start;

    @Value
    public TvImage[] thumbs;

    @Value
    public String title;

    @Value
    public int tvchannel_id;

    @Value
    public String tvchannel_title;
}
