package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AgeRestrictionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AgeRestriction extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;
}
