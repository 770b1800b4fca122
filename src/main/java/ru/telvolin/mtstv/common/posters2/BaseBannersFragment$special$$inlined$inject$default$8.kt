/*
 * Every call to invoke looks up an OriginalsConfig in the Koin scope of the stored component,
 * passing the qualifier and the parameters supplier on unchanged. The object keeps no result
 * between calls.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.config.OriginalsConfig

// Lazily resolves OriginalsConfig from the component's Koin scope
class `BaseBannersFragment$special$$inlined$inject$default$8`(
    @JvmField val `$this_inject`: ComponentCallbacks,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<OriginalsConfig>(0), Function0<OriginalsConfig> {
    /**
     * A null qualifier and null parameters are passed straight through to the scope's get.
     */
    override fun invoke(): OriginalsConfig =
        Okio__OkioKt.getKoinScope(`$this_inject`).get(`$parameters`, OriginalsConfig::class, `$qualifier`)
}
