package ru.valvonex.models.pele;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TrackingEventsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TrackingEvents extends BaseValue {

    @Value(jsonKey = "break_end")
    public String[] breakEndAuditUrls;

    @Value(jsonKey = "break_start")
    public String[] breakStartAuditUrls;

    @Value(jsonKey = "error")
    public String[] breakErrorAuditUrls;
}
