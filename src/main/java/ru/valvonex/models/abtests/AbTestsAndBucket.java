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

    /**
     * The tests of the profile with this uid for this app version; a profile without a version
     * matches any. Empty when no profile matches.
     */
    public AbTest[] getAbTestsForProfileUid(int actualAppVersion, long uid) {
        if (profiles != null) {
            for (AbProfile profile : profiles) {
                if (profile != null && profile.uid == uid
                        && (profile.actual_app_version <= 0 || profile.actual_app_version == actualAppVersion)) {
                    return profile.user_ab_tests != null ? profile.user_ab_tests : new AbTest[0];
                }
            }
        }
        return new AbTest[0];
    }
}
