package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage

/** Stages of the details screen's first draw that the performance metrics wait for. */
object OnLogoLoaded : FeatureStage

object OnPosterLoaded : FeatureStage

object OnBackgroundLoaded : FeatureStage

object OnActionBarFilled : FeatureStage
