package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AbProfileObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AbProfile extends BaseValue {

    @Value
    public int actual_app_version;

    @Value
    public boolean current;

    @Value
    public String kind;

    @Value
    public int uid;

    @Value
    public AbTest[] user_ab_tests;
}
