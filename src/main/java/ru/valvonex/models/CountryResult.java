package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CountryResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CountryResult extends BaseValue {

    @Value
    public String country_name;

    @Value
    public int country_place_id;

    @Value
    public String ip;
}
