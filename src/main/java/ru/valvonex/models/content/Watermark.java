package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; WatermarkObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Watermark extends BaseValue {

    @Value
    public int duration;

    @Value
    public ru.valvonex.models.files.ContentFile[] files;

    @Value
    public WatermarkPosition position;

    @Value(jsonKey = "scale_factor")
    public int scaleFactor;
}
