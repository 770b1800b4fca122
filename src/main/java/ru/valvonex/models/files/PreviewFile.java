package ru.valvonex.models.files;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PreviewFileObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PreviewFile extends BaseValue {

    @Value
    public int index;

    @Value
    public String localPath;

    @Value
    public String url;
}
