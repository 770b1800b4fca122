package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentFormatsRequireSubscriptionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentFormatsRequireSubscription extends BaseValue {

    @Value
    public String lang;

    @Value(jsonKey = "lang_short_name")
    public String langShortName;

    @Value(jsonKey = "localization_title")
    public String localizationTitle;

    @Value
    public String selfname;
}
