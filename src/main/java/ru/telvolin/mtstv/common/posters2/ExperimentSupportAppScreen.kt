/*
 * A Cicerone screen that picks a fragment variant on every getFragment() call, passing true to
 * getVariantFragment only when the "subscriptions_design" parameter, asked for with "new" as the
 * second argument, equals "new". The provider comes lazily from Koin and must be a
 * ConfigParameterProviderImpl.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.terrakok.cicerone.android.support.SupportAppScreen

abstract class ExperimentSupportAppScreen : SupportAppScreen(), KoinComponent {
    abstract fun getVariantFragment(toggler: Boolean): Fragment
    final override fun getFragment(): Fragment? =
        getVariantFragment((configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("subscriptions_design", "new") == "new")
    private val configParameterProvider: ConfigParameterProvider by lazy { get() }
}
