package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SortModelObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SortModel extends BaseValue {

    @Value
    public String key;

    @Value
    public String ratingModel;

    @Value
    public String ratingPart;

    @Value
    public String title;

    @Value
    public String titleFull;
}
