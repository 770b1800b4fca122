package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PriceRangesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PriceRanges extends BaseValue {

    @Value
    public String currency;

    @Value
    public int discount_on_cheapest_price;

    @Value
    public Price price;

    @Value
    public Price user_price;
}
