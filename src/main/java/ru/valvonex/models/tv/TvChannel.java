/*
 * Plain data holder for one TV channel: eight @Value public fields and no methods, with images as
 * TvImage arrays and subscription names typed from the billing package.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvChannelObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvChannel extends BaseValue {

    @Value
    public int category_id;

    @Value
    public int id;

    @Value
    public boolean is_paid;

    @Value
    public TvImage[] logo;

    @Value
    public int priority;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public TvImage[] thumbs;

    @Value
    public String title;
}
