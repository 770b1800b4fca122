/*
 * Hands out a HuaweiProfilesUseCase by asking the Koin scope of the stored callbacks for it, keyed
 * by class and the optional qualifier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

class InjectHuaweiProfilesUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<HuaweiProfilesUseCase>(0), () -> HuaweiProfilesUseCase {
    override fun invoke(): HuaweiProfilesUseCase {
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        // The parameters producer is passed as it is, not invoked here, and may be null.
        return koinScope.get(parameters, HuaweiProfilesUseCase::class, qualifier)
    }
}
