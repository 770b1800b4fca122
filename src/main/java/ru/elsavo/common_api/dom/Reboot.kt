package ru.elsavo.common_api.dom

/**
 * Restarts the device where the firmware lets the app do it (operator boxes); elsewhere the bound
 * implementation completes without doing anything.
 */
abstract class Reboot : CompletableUseCase<Unit?>()
