/*
 * Builds a NotificationMessage from just a title, passing null as its second argument.
 */
package ru.telvolin.mtstv.common.notifications

data class NotificationMessageTitle(private val title: String) : NotificationMessage(title, null)
