/*
 * A sample mail item with a numeric id, text content and integer time.
 */
package ru.telvolin.mtstv.common.notifications.dvb

data class MailMock(val id: Int, val content: String, val time: Int)
