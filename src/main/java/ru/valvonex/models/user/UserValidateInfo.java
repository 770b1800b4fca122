package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; UserValidateInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class UserValidateInfo extends BaseValue {

    @Value
    public String action;

    @Value
    public Boolean needAcceptOferta;

    @Value
    public String what;
}
