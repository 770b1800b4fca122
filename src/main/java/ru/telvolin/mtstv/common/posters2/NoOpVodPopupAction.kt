/*
 * Provides a shared popup action that does nothing when called.
 */
package ru.telvolin.mtstv.common.posters2

val NoOpVodPopupAction: () -> Unit = { }
