package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** The payment tools (cards, account) the subscriber has bound. */
abstract class GetBindings : BaseCoroutineUseCase<Void?, List<Binding>>()
