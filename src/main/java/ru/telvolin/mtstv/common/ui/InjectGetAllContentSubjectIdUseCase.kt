/*
 * Yields a GetAllContentSubjectIdUseCaseImpl on each call by looking up that exact class in the
 * Koin scope found for the stored callbacks, using the stored qualifier and parameters producer.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.domain.usecase.GetAllContentSubjectIdUseCaseImpl

/**
 * Extends Lambda with arity 0 so an instance fits anywhere a () ->
 * GetAllContentSubjectIdUseCaseImpl is expected.
 */
class InjectGetAllContentSubjectIdUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<GetAllContentSubjectIdUseCaseImpl>(0), () -> GetAllContentSubjectIdUseCaseImpl {
    override fun invoke(): GetAllContentSubjectIdUseCaseImpl {
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        return koinScope.get(parameters, GetAllContentSubjectIdUseCaseImpl::class, qualifier)
    }
}
