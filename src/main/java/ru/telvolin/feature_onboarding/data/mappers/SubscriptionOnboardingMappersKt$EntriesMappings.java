/*
 * Builds the entries lists of DescriptionType and PeriodType once, at class initialisation, so
 * mapping code can reuse them instead of calling values(), which returns a new array each time.
 */
package ru.telvolin.feature_onboarding.data.mappers;

import kotlin.UnsignedKt;
import kotlin.enums.EnumEntriesList;

import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionType;
import ru.elsavo.huawei_api.mgw.data.subscriptions.PeriodType;

public abstract class SubscriptionOnboardingMappersKt$EntriesMappings {
    public static final EnumEntriesList entries$0 = UnsignedKt.enumEntries(DescriptionType.values());
    public static final EnumEntriesList entries$1 = UnsignedKt.enumEntries(PeriodType.values());
}
