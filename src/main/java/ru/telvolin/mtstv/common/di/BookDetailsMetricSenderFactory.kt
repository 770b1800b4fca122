/*
 * Builds a BookDetailsMetricSender for Koin, taking its first argument from the scope by type and
 * its second as the IO dispatcher unwrapped from DispatcherIo.
 */
package ru.telvolin.mtstv.common.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.common.book.BookDetailsMetricSender
import ru.elsavo.common_api.DispatcherIo

internal class BookDetailsMetricSenderFactory : Function2<Scope, ParametersHolder, BookDetailsMetricSender> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookDetailsMetricSender =
        BookDetailsMetricSender(scope.get(), scope.get<DispatcherIo>().dispatcher)
}
