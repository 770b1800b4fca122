package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardBackgroundObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardBackground extends BaseValue {

    @Value
    public int additional_data_id;

    @Value
    public ContentCardBackgroundFile[] background_video;

    @Value
    public ru.valvonex.models.SimpleImageUrl[] images;
}
