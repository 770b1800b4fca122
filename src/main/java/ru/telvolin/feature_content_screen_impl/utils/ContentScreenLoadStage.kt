package ru.telvolin.feature_content_screen_impl.utils

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStage

/** The stages the details screen reaches while loading; all three make it "loaded". */
sealed interface ContentScreenLoadStage : FeatureStage {
    data object OnBackgroundImageLoaded : ContentScreenLoadStage
    data object OnTitleImageLoaded : ContentScreenLoadStage
    data object OnPlayButtonTextFetched : ContentScreenLoadStage
}
