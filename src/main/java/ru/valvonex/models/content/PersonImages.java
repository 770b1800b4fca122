package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PersonImagesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PersonImages extends BaseValue {

    @Value(jsonKey = "0x0")
    public Image image;

    @Value(jsonKey = "298x357")
    public Image imagePortrait;
}
