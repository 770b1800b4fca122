package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvCategoryObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvCategory extends BaseValue {

    @Value
    public String hru;

    @Value
    public int id;

    @Value
    public int priority;

    @Value
    public String title;
}
