/*
 * Carries optional presentation and availability data for a content item: creative background and
 * logo strings, the fading-series creative texts and thumbnail overlay, and future-availability
 * booleans.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ExtraPropertiesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ExtraProperties extends BaseValue {

    @Value
    public String creative_background_left;

    @Value
    public String creative_background_right;

    @Value
    public String creative_logo;

    @Value
    public boolean fading_series;

    @Value
    public String fading_series_creative_description;

    @Value
    public String fading_series_creative_title;

    @Value
    public String fading_thumbnail_overlay;

    /**
     * The three future_ flags are independent booleans, and nothing here stops more than one from
     * being true.
     */
    @Value
    public boolean future_avod;

    @Value
    public boolean future_est;

    @Value
    public boolean future_svod;

    @Value
    public boolean soon_ivi;
}
