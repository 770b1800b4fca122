package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AbTestsAndBucketObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AbTestsAndBucket extends BaseValue {

    @Value
    public int user_ab_bucket;

    @Value
    public AbProfile[] profiles;
}
