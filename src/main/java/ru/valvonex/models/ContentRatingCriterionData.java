package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentRatingCriterionDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentRatingCriterionData extends BaseValue {

    @Value
    public int id;

    @Value
    public String name;

    @Value
    public int value;

    @Value
    public int weight;
}
