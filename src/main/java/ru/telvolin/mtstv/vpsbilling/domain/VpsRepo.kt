package ru.telvolin.mtstv.vpsbilling.domain

/** The card payments (VPS) backend; VpsNetworkRepo holds its API and the subscriber's phone. */
interface VpsRepo
