package ru.valvonex.models.pele;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PeleObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Pele extends BaseValue {

    @Value(jsonKey = "playlist")
    public PeleBreak[] peleBreak;

    @Value
    public String version;
}
