package ru.telvolin.mtstv.vpsbilling.domain

/** The subscriber's phone number, which the card payments backend keys bindings by. */
interface MsisdnProvider {
    fun provide(): String
}
