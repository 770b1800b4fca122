package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FavouriteCheckResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FavouriteCheckResult extends BaseValue {

    @Value
    public String favourite_type;

    @Value
    public int object_id;

    @Value
    public String object_type;
}
