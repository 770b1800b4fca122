package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BrandingObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Branding extends BaseValue {

    @Value
    public String[] click_audit;

    @Value
    public BrandingImage[] files;

    @Value
    public int id;

    @Value
    public String link;

    @Value
    public String[] px_audit;
}
