package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentShieldObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentShield extends BaseValue {

    @Value
    public String ds_style;

    @Value
    public int id;

    @Value
    public String short_name;

    @Value
    public String type;
}
