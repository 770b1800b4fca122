/*
 * A short promo entry: title, synopsis, images, a main action and info on the promoted object,
 * plus the click_audit and px_audit string arrays.
 */
package ru.valvonex.models.promo;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightPromoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightPromo extends BaseValue {

    @Value
    public String[] click_audit;

    @Value
    public int id;

    @Value
    public PromoImage[] images;

    @Value
    public ru.valvonex.models.Control main_action;

    @Value
    public PromoObjectInfo object_info;

    @Value
    public String[] px_audit;

    @Value
    public String synopsis;

    @Value
    public String title;
}
