/*
 * Holds a collection's card data from the server: title, images and poster, counts, paid types and
 * restriction, with no branding field.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CollectionInfoWithoutBrandingObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CollectionInfoWithoutBranding extends BaseValue {

    /**
     * abstract is a reserved word in Java, so the key is read into abstract_field.
     */
    @Value(jsonKey = "abstract")
    public String abstract_field;

    @Value
    public String background_color;

    @Value
    public int catalog_count;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public int id;

    @Value
    public Image[] images;

    @Value
    public Image poster;

    @Value
    public boolean purchasable;

    @Value
    public int restrict;

    @Value
    public String title;
}
