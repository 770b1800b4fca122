/*
 * Details event carrying the minutes left before the program starts.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

data class ShowCanNotAddReminderMessage(val minutesToStart: Int) : EpgDetailsEvent()
