/*
 * Wraps a Koin lookup as a zero-argument function, so each invoke resolves
 * GetAuthTimestampUseCaseImpl using the stored qualifier and parameters, which may be null and are
 * passed through unchanged.
 */
package ru.telvolin.mtstv.common.di

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

import ru.elsavo.huawei_api.domain.usecase.GetAuthTimestampUseCaseImpl

// Resolves GetAuthTimestampUseCaseImpl from the scope on demand
internal class GetAuthTimestampUseCaseProvider(val scope: Scope, val qualifier: Qualifier?, val parameters: ParametersDefinition?) :
    Function0<Any?> {
    override operator fun invoke(): Any? = this.scope.get(clazz = GetAuthTimestampUseCaseImpl::class, qualifier = qualifier, parameters = parameters)
}
