package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

/**
 * Server value; CompilationContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CompilationContent extends Content {

    @Value
    public ru.valvonex.models.billing.ProductOptions productOptions;

    @Value
    public boolean drmOnly;

    @Value
    public boolean allow_download;

    @Value
    public ru.valvonex.models.billing.ProductOptions[] replicasProductOptions;
}
