/*
 * Wraps the list from the injected GetBindings use case into a BindingsInfo with null as the
 * second value, ignoring the incoming params.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import ru.telvolin.mtstv.billing_interface.BindingsInfo
import ru.telvolin.mtstv.billing_interface.GetBindings
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo

class VpsGetBindingsInfo(val getBindings: GetBindings) : GetBindingsInfo(){
    override suspend fun run(params: GetBindingsInfo.Params?): BindingsInfo {
        return BindingsInfo(getBindings.run(null), null)
    }
}
