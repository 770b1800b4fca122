package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BlockListObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BlockList extends BaseValue {

    @Value
    public String icon;

    @Value(jsonKey = "icon_color")
    public String iconColor;

    @Value
    public String subtitle;

    @Value
    public String title;

    @Value(jsonKey = "with_subscription")
    public String withSubscription;

    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;
}
