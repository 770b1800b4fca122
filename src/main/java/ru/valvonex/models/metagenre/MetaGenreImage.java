package ru.valvonex.models.metagenre;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; MetaGenreImageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class MetaGenreImage extends BaseValue {

    @Value
    public String content_format;

    @Value
    public String url;
}
