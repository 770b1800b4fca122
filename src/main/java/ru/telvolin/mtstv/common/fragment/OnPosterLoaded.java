/*
 * Defines a stateless FeatureStage exposed as one shared INSTANCE for callers to reference.
 */
package ru.telvolin.mtstv.common.fragment;

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage;

public final class OnPosterLoaded implements FeatureStage {

    public static final ru.telvolin.mtstv.common.fragment.OnPosterLoaded INSTANCE = new ru.telvolin.mtstv.common.fragment.OnPosterLoaded();
}
