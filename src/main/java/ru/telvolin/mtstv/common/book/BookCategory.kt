package ru.telvolin.mtstv.common.book

/** The books shelf behind its "more" card: opens the shelf's details screen. */
data class BookCategory(val id: String, val name: String, val slug: String?)
