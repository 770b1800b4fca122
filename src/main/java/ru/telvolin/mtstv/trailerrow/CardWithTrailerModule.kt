package ru.telvolin.mtstv.trailerrow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.trailerrow.api.TrailerRowDelegate
import ru.telvolin.mtstv.trailerrow.ui.TrailerRowViewModel
import ru.elsavo.common_api.entity.MainPageType

val cardWithTrailerModule = module {

    viewModel { TrailerRowViewModel(get(), get(), get()) }

    // Callers must pass these four parameters in this order when resolving the delegate, and each
    // resolution builds a new delegate.
    factory<TrailerRowDelegate> { (type: MainPageType, lifecycleOwner:LifecycleOwner, storeOwner: Lazy<ViewModelStoreOwner>, visibilityTracker: VisibilityTracker) ->
        val provider = get<ConfigParameterProvider>() as ConfigParameterProviderImpl
        // toBooleanStrictOrNull accepts only exact "true" or "false", so only "false" turns the
        // row off, while "1", "False" or any other value falls back to true.
        val isTestOn = provider.getConfigParameter("original_videoshelf_enabled").toBooleanStrictOrNull() ?: true
        if (isTestOn) {
            TrailerRowDelegateImpl(type, lifecycleOwner, storeOwner, visibilityTracker)
        } else {
            MockTrailerRowDelegate()
        }
    }
}
