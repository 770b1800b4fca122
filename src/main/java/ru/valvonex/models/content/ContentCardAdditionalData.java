/*
 * Describes one extra item on a content card: its id and AdditionalDataType, whether it is paid,
 * its localizations, a preview image, a title, and whether it may serve as the card's background.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardAdditionalDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardAdditionalData extends BaseValue {

    @Value
    public int additional_data_id;

    @Value
    public AdditionalDataType data_type;

    @Value
    public boolean is_paid;

    @Value
    public ContentCardLocalization[] localizations;

    @Value
    public ru.valvonex.models.SimpleImageUrl preview;

    @Value
    public String title;

    @Value
    public boolean use_for_background;
}
