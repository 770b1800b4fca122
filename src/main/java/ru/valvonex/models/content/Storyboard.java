package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; StoryboardObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Storyboard extends BaseValue {

    @Value
    public String content_format;

    @Value
    public int height;

    @Value
    public int id;

    @Value
    public String url;

    @Value
    public int width;
}
