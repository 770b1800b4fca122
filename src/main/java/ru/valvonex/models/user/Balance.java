package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BalanceObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Balance extends BaseValue {

    @Value
    public float balance;

    @Value
    public String currency;

    @Value
    public String currency_symbol;
}
