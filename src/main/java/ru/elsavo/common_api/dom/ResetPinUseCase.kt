package ru.elsavo.common_api.dom

/** Sets a new parental PIN (the parameter); a null PIN changes nothing. */
abstract class ResetPinUseCase : BaseCoroutineUseCase<String?, Unit>()
