package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VideoPersonBlockObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VideoPersonBlock extends BaseValue {

    @Value
    public CardlistContent[] catalogue;

    @Value
    public String description;

    @Value
    public int id;

    @Value
    public String title;
}
