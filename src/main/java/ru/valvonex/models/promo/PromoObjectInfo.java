/*
 * Facts about the object a promo points to: its id, kind, genres, shields, title images and extra
 * properties, with a fake flag.
 */
package ru.valvonex.models.promo;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PromoObjectInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PromoObjectInfo extends BaseValue {

    @Value
    public ru.valvonex.models.content.ExtraProperties extra_properties;

    @Value
    public boolean fake;

    @Value
    public int[] genres;

    @Value
    public int id;

    @Value
    public int kind;

    /**
     * restrict is a boxed Integer, unlike the other numbers, so it can be null when no value is
     * present.
     */
    @Value
    public Integer restrict;

    @Value
    public ru.valvonex.models.content.ContentShield[] shields;

    @Value
    public ru.valvonex.models.SimpleImageUrl[] title_image;
}
