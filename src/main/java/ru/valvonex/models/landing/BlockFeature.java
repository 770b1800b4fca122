/*
 * Holds one feature entry of a landing page: title, subtitle, an icon, and texts for users with
 * and without a subscription.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BlockFeatureObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BlockFeature extends BaseValue {

    /**
     * Holds the JSON value "additional_icon_design_system" under the shorter name iconName.
     */
    @Value(jsonKey = "additional_icon_design_system")
    public String iconName;

    @Value
    public LandingImage additionalIconImage;

    @Value
    public String subtitle;

    @Value
    public String title;

    @Value(jsonKey = "with_subscription")
    public String withSubscription;

    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;
}
