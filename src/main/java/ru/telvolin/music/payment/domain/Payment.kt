/*
 * Groups the payment kinds card, mobile and unknown under Payment.Type.
 */
package ru.telvolin.music.payment.domain

class Payment {
    enum class Type { CARD, MOBILE, UNKNOWN }
}
