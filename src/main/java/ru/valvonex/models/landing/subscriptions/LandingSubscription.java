package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/** A subscription offered on the subscriptions landing. */
public class LandingSubscription extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;

    @Value
    public String description;
}
