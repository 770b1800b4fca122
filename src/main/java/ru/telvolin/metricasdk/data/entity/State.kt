package ru.telvolin.metricasdk.data.entity

/** Where an event is in its delivery: waiting, being sent, or waiting for a retry. */
enum class State { INBOX, SENDING, RETRY }
