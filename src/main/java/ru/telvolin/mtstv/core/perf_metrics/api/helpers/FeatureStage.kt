package ru.telvolin.mtstv.core.perf_metrics.api.helpers

/** A stage a feature reaches while it loads (observed by [FeatureStageObserver]). */
interface FeatureStage
