package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PixelAuditObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PixelAudit extends BaseValue {

    @Value
    public String link;

    @Value
    public String method;

    @Value
    public AuditParams[] params;

    @Value
    public String title;
}
