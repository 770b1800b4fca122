package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AuthMethodObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AuthMethod extends BaseValue {

    @Value
    public String description;

    @Value
    public String name;

    @Value
    public AuthMethodSettings settings;

    @Value
    public String title;

    @Value
    public String type;
}
