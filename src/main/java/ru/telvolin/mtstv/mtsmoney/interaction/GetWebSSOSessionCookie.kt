package ru.telvolin.mtstv.mtsmoney.interaction

import ru.elsavo.common_api.dom.SingleUseCase

/** The WebSSO session cookie of the signed-in subscriber, for the payments backend. */
abstract class GetWebSSOSessionCookie : SingleUseCase<Void?, String>()
