package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvImageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvImage extends BaseValue {

    @Value
    public String path;
}
