/*
 * Defines a stateless FeatureStage exposed through one shared INSTANCE.
 */
package ru.telvolin.mtstv.common.fragment;

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage;

public final class OnBackgroundLoaded implements FeatureStage {

    public static final OnBackgroundLoaded INSTANCE = new OnBackgroundLoaded();
}
