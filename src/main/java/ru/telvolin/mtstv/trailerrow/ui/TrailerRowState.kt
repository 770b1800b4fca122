package ru.telvolin.mtstv.trailerrow.ui

/** What the trailer row shows: a poster (selected or not) or a playing trailer. */
sealed class TrailerRowState
