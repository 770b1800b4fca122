package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LoginCodeRequestResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LoginCodeRequestResult extends BaseValue {

    @Value
    public String code;

    @Value
    public String qr_url;
}
