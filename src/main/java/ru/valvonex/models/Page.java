package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Page extends BaseValue {

    @Value
    public ru.valvonex.models.pages.Block[] blocks;

    @Value
    public GrootParams groot_params;

    @Value
    public int id;

    @Value
    public PageTab[] tabs;

    @Value
    public String title;
}
