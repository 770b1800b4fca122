package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardSubtitleObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardSubtitle extends BaseValue {

    @Value
    public ContentCardLocalizationType subtitle_type;
}
