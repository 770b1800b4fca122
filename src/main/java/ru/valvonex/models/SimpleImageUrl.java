package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SimpleImageUrlObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SimpleImageUrl extends BaseValue {

    @Value
    public String url;
}
