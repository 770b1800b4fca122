/*
 * Koin factory that builds a ReminderTimeMapper from one dependency resolved by type and ignores
 * the passed parameters.
 */
package ru.telvolin.mtstv.common.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.common.reminder.ReminderTimeMapper

class ReminderTimeMapperFactory : Function2<Scope, ParametersHolder, ReminderTimeMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ReminderTimeMapper(scope.get())
}
