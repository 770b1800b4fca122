package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; StreamObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Stream extends BaseValue {

    @Value
    public String container;

    @Value
    public String content_format;

    @Value
    public String drm_type;

    @Value
    public int id;
}
