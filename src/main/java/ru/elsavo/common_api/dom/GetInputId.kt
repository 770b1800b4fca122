package ru.elsavo.common_api.dom

/**
 * Id of the TV input (TIF) the app's live channels belong to, needed to tune them through the
 * system TV provider.
 */
abstract class GetInputId : SingleUseCase<Unit?, String>()
