/*
 * Guide event telling the view to show or hide the empty-archive stub.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

data class ShowEmptyArchiveStub(val show: Boolean) : EpgEvent()
