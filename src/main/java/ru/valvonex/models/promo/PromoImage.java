package ru.valvonex.models.promo;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PromoImageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PromoImage extends BaseValue {

    @Value
    public String content_format;

    @Value
    public String url;
}
