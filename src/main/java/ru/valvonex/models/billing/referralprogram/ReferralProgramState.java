package ru.valvonex.models.billing.referralprogram;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReferralProgramStateObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReferralProgramState extends BaseValue {

    @Value
    public boolean availability;

    @Value(jsonKey = "cert_url")
    public String certUrl;

    @Value
    public String code;

    @Value
    public ReferralProgramStats stats;
}
