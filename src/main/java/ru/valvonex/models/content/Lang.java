package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LangObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Lang extends BaseValue {

    @Value
    public int id;

    @Value
    public String name;

    @Value(jsonKey = "selfname")
    public String selfName;

    @Value
    public String title;
}
