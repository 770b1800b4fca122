package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PageElementObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PageElement extends BaseValue {

    @Value
    public ElementType element_type;

    @Value
    public String text;

    @Value
    public TextType text_type;
}
