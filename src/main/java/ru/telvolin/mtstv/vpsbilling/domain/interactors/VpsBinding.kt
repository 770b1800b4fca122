package ru.telvolin.mtstv.vpsbilling.domain.interactors

import ru.telvolin.mtstv.billing_interface.Binding

/** A card bound at the card payments backend: the common binding. */
typealias VpsBinding = Binding
