/*
 * Gives a short form of a collection: its id and title, an abstract text, branding, a catalog item
 * count, images, whether it can be bought, and a sort string.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightCollectionInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightCollectionInfo extends BaseValue {

    @Value
    public String abstract_field;

    @Value
    public Branding[] branding;

    @Value
    public int catalog_count;

    @Value
    public int id;

    @Value
    public ru.valvonex.models.SimpleImagePath[] images;

    @Value
    public boolean purchasable;

    @Value
    public String sort;

    @Value
    public String title;
}
