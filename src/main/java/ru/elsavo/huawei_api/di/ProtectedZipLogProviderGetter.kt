/*
 * Wraps the lookup of ProtectedZipLogProvider in a function, so that lazy() can hand out the
 * provider without creating it at injection time.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

import ru.elsavo.huawei_api.data.repo.feedback.ProtectedZipLogProvider

// Resolves the provider on first use, as Koin's inject() does.
internal class ProtectedZipLogProviderGetter(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProtectedZipLogProvider> {
    /**
     * A null qualifier or null parameters means the default, unqualified definition.
     */
    override fun invoke(): ProtectedZipLogProvider {
        return scope.get(ProtectedZipLogProvider::class, qualifier, parameters)
    }
}
