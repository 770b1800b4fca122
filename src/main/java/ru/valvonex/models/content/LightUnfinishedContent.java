/*
 * Describes one item a user started but did not finish. It records the item's place in a
 * compilation (season, episode, season_title), its UnfinishedType, and the progress as watch_time
 * and watch_percent, along with light posters, thumbs and localizations.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightUnfinishedContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightUnfinishedContent extends BaseValue {

    /**
     * compilation is a LightCompilation, which carries only an id and a title rather than a full
     * Compilation.
     */
    @Value
    public LightCompilation compilation;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public int country;

    @Value
    public String description;

    @Value
    public int episode;

    @Value
    public boolean fake;

    @Value
    public int[] genres;

    @Value
    public int id;

    @Value
    public boolean is_virtual_season;

    @Value
    public String ivi_pseudo_release_date;

    @Value
    public int kind;

    /**
     * Each LightDescriptorLocalization carries only a duration.
     */
    @Value
    public LightDescriptorLocalization[] localizations;

    @Value
    public Image[] posters;

    @Value
    public Integer restrict;

    @Value
    public int season;

    @Value
    public String season_title;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public ru.valvonex.models.SimpleImageUrl[] thumbs;

    @Value
    public String title;

    @Value
    public UnfinishedType unfinished_type;

    @Value
    public int watch_percent;

    @Value
    public int watch_time;

    @Value
    public int year;

    @Value
    public int[] years;
}
