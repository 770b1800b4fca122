package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VideoWatchtimeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VideoWatchtime extends BaseValue {

    @Value
    public boolean finished;

    @Value
    public int id;

    @Value
    public int watch_time;
}
