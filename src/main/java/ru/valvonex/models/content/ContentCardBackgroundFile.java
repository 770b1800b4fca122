package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardBackgroundFileObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardBackgroundFile extends BaseValue {

    @Value
    public String content_format;

    @Value
    public boolean is_adaptive;

    @Value
    public String url;
}
