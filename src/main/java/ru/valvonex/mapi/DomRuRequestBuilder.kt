package ru.valvonex.mapi

import ru.valvonex.model.api.RequestBuilder

/**
 * A request to the operator's own servers: none of the mobile API's default parameters
 * (app version, session, partner id) are added, only the ones put explicitly.
 */
class DomRuRequestBuilder(url: String) : RequestBuilder(url)
