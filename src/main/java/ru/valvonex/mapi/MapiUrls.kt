package ru.valvonex.mapi

/** Paths of mobile-API methods shared by several requesters. */
object MapiUrls {
    const val ADD_TO_BAD_ADVICE = "user_bad_advice/v7/add"
}
