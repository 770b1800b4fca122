package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BroadcastStreamObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BroadcastStream extends BaseValue {

    @Value
    public int id;

    @Value(jsonKey = "pixelaudit")
    public ru.valvonex.models.content.PixelAudit[] pixel_audits;

    @Value
    public LiveStream[] streams;

    @Value
    public String watchid;

    @Value
    public ru.valvonex.models.content.Watermark[] watermark;
}
