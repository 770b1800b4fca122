package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; EmailConfirmationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class EmailConfirmation extends BaseValue {

    @Value
    public int confirmed;
}
