package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RecommendationsContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RecommendationsContent extends BaseValue {

    @Value
    public LightContent[] result;

    @Value
    public String title;
}
