package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BackgroundObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Background extends BaseValue {

    @Value
    public String path;

    @Value
    public String type;
}
