package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RatingObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Rating extends BaseValue {

    @Value
    public RatingInfo ready;
}
