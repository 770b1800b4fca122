package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RatingInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RatingInfo extends BaseValue {

    @Value
    public float actors;

    @Value
    public float director;

    @Value
    public float main;

    @Value
    public float pretty;

    @Value
    public float story;
}
