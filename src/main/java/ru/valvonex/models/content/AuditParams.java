package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AuditParamsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AuditParams extends BaseValue {

    @Value
    public String key;

    @Value
    public String type;

    @Value
    public String value;
}
