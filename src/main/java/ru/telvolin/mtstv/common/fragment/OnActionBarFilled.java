/*
 * Defines a stateless FeatureStage exposed as one shared INSTANCE that callers can reference
 * instead of creating new objects.
 */
package ru.telvolin.mtstv.common.fragment;

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage;

public final class OnActionBarFilled implements FeatureStage {

    public static final ru.telvolin.mtstv.common.fragment.OnActionBarFilled INSTANCE = new ru.telvolin.mtstv.common.fragment.OnActionBarFilled();
}
