package ru.valvonex.models.faq;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FaqInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FaqInfo extends BaseValue {

    @Value
    public FaqInfoDetail[] data;

    @Value
    public String status;
}
