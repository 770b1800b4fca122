/*
 * Plain data holder for account properties: twelve @Value public fields and no methods.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PropertiesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Properties extends BaseValue {

    @Value
    public int age_restriction_id;

    @Value
    public boolean agreed_contacts_transfer;

    @Value
    public String agreed_contacts_transfer_email;

    @Value
    public String agreed_contacts_transfer_msisdn;

    @Value
    public boolean agreed_gdpr;

    /**
     * jsonKey gives the key used in the data, which has no underscore between tv and channels,
     * unlike the field name.
     */
    @Value(jsonKey = "agreed_mts_tvchannels")
    public boolean agreed_mts_tv_channels;

    @Value
    public boolean is_buyer;

    @Value
    public boolean is_personalizable;

    @Value
    public boolean is_trial_available;

    @Value
    public int month_of_birth;

    /**
     * A boxed Boolean, unlike the other flags, so it can also hold null besides true and false.
     */
    @Value
    public Boolean onboarding_passed;

    @Value
    public int year_of_birth;
}
