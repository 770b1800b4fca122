package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RedirectUrlObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RedirectUrl extends BaseValue {

    @Value
    public String redirect_url;
}
