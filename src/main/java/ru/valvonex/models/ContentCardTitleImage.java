package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardTitleImageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardTitleImage extends BaseValue {

    @Value
    public boolean hide_title_image_in_cc;

    @Value
    public String url;
}
