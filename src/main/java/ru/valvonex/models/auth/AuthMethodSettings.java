package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AuthMethodSettingsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AuthMethodSettings extends BaseValue {

    @Value
    public String confirm;

    @Value
    public String token_type;
}
