package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.SingleUseCase

/** Gets a fresh billing access token. */
abstract class RefreshToken : SingleUseCase<Void?, String>()
