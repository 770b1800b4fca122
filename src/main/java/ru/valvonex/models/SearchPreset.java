package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SearchPresetObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SearchPreset extends BaseValue {

    @Value
    public int id;

    @Value
    public String query;
}
