package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SimpleImagePathObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SimpleImagePath extends BaseValue {

    @Value
    public String path;
}
