/*
 * Declares the annotated fields of an additional-data value, which reach JSON through their own
 * names except pixelAudits.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AdditionalDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AdditionalData extends BaseValue {

    @Value
    public String data_type;

    @Value
    public int duration;

    @Value
    public ru.valvonex.models.files.MediaFile[] files;

    @Value
    public int id;

    /**
     * Read and written under "pixelaudit", so renaming the field leaves the JSON unchanged.
     */
    @Value(jsonKey = "pixelaudit")
    public ru.valvonex.models.content.PixelAudit[] pixelAudits;

    @Value
    public String title;

    @Value
    public String watchid;
}
