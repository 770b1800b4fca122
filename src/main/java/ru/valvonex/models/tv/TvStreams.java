package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TvStreamsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TvStreams extends BaseValue {

    @Value(jsonKey = "pixelaudit")
    public ru.valvonex.models.content.PixelAudit[] pixel_audits;

    @Value
    public TvStream[] streams;

    @Value
    public String watchid;

    @Value
    public ru.valvonex.models.content.Watermark[] watermark;
}
