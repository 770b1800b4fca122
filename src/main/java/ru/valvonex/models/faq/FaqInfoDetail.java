package ru.valvonex.models.faq;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FaqInfoDetailObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FaqInfoDetail extends BaseValue {

    @Value
    public String description;

    @Value
    public String header;
}
