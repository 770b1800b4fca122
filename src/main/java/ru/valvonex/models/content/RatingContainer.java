package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RatingContainerObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RatingContainer extends BaseValue {

    @Value
    public Rating rating;
}
