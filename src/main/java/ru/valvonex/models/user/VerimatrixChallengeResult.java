package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VerimatrixChallengeResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VerimatrixChallengeResult extends BaseValue {

    @Value
    public String session;
}
