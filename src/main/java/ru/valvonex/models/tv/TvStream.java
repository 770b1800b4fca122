package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvStreamObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvStream extends BaseValue {

    @Value
    public String container;

    @Value
    public String content_format;

    @Value
    public String drm_type;

    @Value
    public int id;

    @Value
    public String license_server_url;

    @Value
    public String url;
}
