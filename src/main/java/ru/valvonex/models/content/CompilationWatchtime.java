package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CompilationWatchtimeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CompilationWatchtime extends BaseValue {

    @Value
    public int compilation;

    @Value
    public String date;

    @Value
    public int id;

    @Value
    public int time;
}
