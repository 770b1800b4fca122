package ru.telvolin.mtstv.analytics

/** Sets up the analytics systems for the current user. */
interface EventConfigurator {

    /** The id the analytics systems know the user by; null when signed out. */
    fun setCustomerId(customerId: String?)

    /** Sends the user's profile attributes again after they changed. */
    fun updateProfile()
}
