/*
 * Declares the card types as an enum, with INVALID as its own value.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

class CardNumberValidator {

    enum class CardType {
        VISA, MASTERCARD, MIR, UNIONPAY, INVALID
    }

}
