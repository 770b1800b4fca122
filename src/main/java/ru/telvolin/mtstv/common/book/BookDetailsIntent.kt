package ru.telvolin.mtstv.common.book

/** What happens on the book details screen (BookDetailsViewModel.executeIntent). */
sealed class Intent

object OnScreenShowed : Intent()

object OnScreenClosedByBack : Intent()

object OnScreenClosedByCross : Intent()
