package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LiveStreamObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LiveStream extends BaseValue {

    @Value
    public String container;

    @Value
    public String content_format;

    @Value
    public String drm_type;

    @Value
    public int id;

    @Value
    public String license_url;

    @Value
    public String[] urls;
}
