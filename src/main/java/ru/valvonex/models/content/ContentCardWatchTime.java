package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardWatchTimeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardWatchTime extends BaseValue {

    @Value
    public boolean finished;

    @Value
    public int id;

    @Value
    public int time;

    @Value
    public int watch_time;
}
