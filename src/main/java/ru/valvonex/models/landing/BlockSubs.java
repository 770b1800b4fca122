package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BlockSubsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BlockSubs extends BaseValue {

    @Value
    public String icon;

    @Value(jsonKey = "icon_style")
    public String iconStyle;

    @Value
    public String price;

    @Value
    public String subtitle;
}
