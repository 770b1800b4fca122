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

    /** A playlist with at least one break; each break is then checked on its own. */
    public boolean isSupported() {
        return peleBreak != null && peleBreak.length > 0;
    }
}
