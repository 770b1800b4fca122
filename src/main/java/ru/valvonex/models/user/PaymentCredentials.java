package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PaymentCredentialsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PaymentCredentials extends BaseValue {

    @Value
    public String email;

    @Value
    public String msisdn;
}
