/*
 * Each invoke fetches a ConfigParameterProvider from the Koin scope found for the stored
 * component, using the qualifier and parameters supplier exactly as they were given.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

// Lazily resolves ConfigParameterProvider from the component's Koin scope
class `BaseBannersFragment$special$$inlined$inject$default$9`(
    @JvmField val `$this_inject`: ComponentCallbacks,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<ConfigParameterProvider>(0), Function0<ConfigParameterProvider> {
    /**
     * The parameters supplier is handed to get without being invoked here, and either field may be
     * null.
     */
    override fun invoke(): ConfigParameterProvider =
        Okio__OkioKt.getKoinScope(`$this_inject`).get(`$parameters`, ConfigParameterProvider::class, `$qualifier`)
}
