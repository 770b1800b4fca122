package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; GenreIconsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class GenreIcons extends BaseValue {

    @Value(jsonKey = "32")
    public String icon_32;
}
