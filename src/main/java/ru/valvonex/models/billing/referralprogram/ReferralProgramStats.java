package ru.valvonex.models.billing.referralprogram;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReferralProgramStatsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReferralProgramStats extends BaseValue {

    @Value
    public int activated;

    @Value
    public int payed;
}
