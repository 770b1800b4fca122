package ru.valvonex.mapi

import ru.valvonex.model.api.RequestBuilder

/**
 * Applies each of the given setters to the request, in order.
 */
class ComboRequestParamSetter(vararg setters: RequestBuilder.RequestParamSetter) : RequestBuilder.RequestParamSetter {
    private val mSetters = setters

    override fun setParam(requestBuilder: RequestBuilder) {
        for (setter in mSetters) {
            setter.setParam(requestBuilder)
        }
    }
}
