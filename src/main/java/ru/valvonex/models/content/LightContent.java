/*
 * Holds a compact content item, such as an entry of RecommendationsContent.result. It carries the
 * id, kind, title, years, genres, categories, posters, shields, paid types and subscription names.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightContent extends BaseValue {

    @Value
    public ExtraProperties extra_properties;

    @Value
    public ReleaseInfo ivi_release_info;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public int[] genres;

    @Value
    public Image[] posters;

    /**
     * restrict is a boxed Integer and may be null, whereas int fields such as id and year start at
     * 0.
     */
    @Value
    public Integer restrict;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public boolean preorderable;

    @Value
    public int id;

    @Value
    public boolean fake;

    @Value
    public int kind;

    @Value
    public int year;

    @Value
    public String title;

    @Value
    public int[] years;

    @Value
    public int[] categories;

    @Value
    public ContentShield[] shields;
}
