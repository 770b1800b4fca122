package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CookieSyncUrlObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CookieSyncUrl extends BaseValue {

    @Value
    public String title;

    @Value(jsonKey = "ttl")
    public long ttlSeconds;

    @Value
    public String url;
}
