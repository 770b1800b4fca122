package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightCompilationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightCompilation extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;
}
