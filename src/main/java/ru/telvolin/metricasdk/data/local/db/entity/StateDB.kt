package ru.telvolin.metricasdk.data.local.db.entity

/** Stored form of the event state (column `state`). */
enum class StateDB { INBOX, SENDING, RETRY }
