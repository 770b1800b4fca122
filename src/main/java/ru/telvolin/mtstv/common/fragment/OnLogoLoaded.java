/*
 * Defines a stateless FeatureStage exposed through one shared INSTANCE.
 */
package ru.telvolin.mtstv.common.fragment;

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage;

public final class OnLogoLoaded implements FeatureStage {

    public static final OnLogoLoaded INSTANCE = new OnLogoLoaded();
}
