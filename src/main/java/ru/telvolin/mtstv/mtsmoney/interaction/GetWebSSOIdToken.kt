package ru.telvolin.mtstv.mtsmoney.interaction

import ru.elsavo.common_api.dom.SingleUseCase

/** The WebSSO id token of the signed-in subscriber, for the payments backend. */
abstract class GetWebSSOIdToken : SingleUseCase<Void?, String>()
