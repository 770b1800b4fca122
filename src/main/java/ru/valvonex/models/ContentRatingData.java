package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentRatingDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentRatingData extends BaseValue {

    @Value
    public ContentRatingCriterionData[] criterions;

    @Value
    public int value;
}
