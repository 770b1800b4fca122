package ru.telvolin.music.data.user

/**
 * File-private id string, visible only inside User.kt.
 */
private const val UNAUTH_ID = "0"

/** A phone number with the operator it was ported to (empty when unknown). */
data class Phone(val number: String, val mnpOperator: String) {
    /** The number as the analytics events name it. */
    val msisdn: String get() = number

    companion object {
        @JvmStatic
        fun create(number: String?, mnpOperator: String?): Phone = Phone(number.orEmpty(), mnpOperator.orEmpty())
    }
}

/** The music account's owner; the stubs stand for a signed-out subscriber and non-subscriber. */
data class User(
    val id: String,
    val login: String,
    val firstName: String,
    val secondName: String,
    val phone: Phone
) {
    val authorized: Boolean get() = id != UNAUTH_ID

    companion object {
        /** No account is known yet (nobody has signed in on this device). */
        @JvmField
        val UNKNOWN = User(UNAUTH_ID, "", "", "", Phone("", ""))

        @JvmField
        val USER_ABONENT_STUB = User(UNAUTH_ID, "abonent", "", "", Phone("", ""))

        @JvmField
        val USER_NON_ABONENT_STUB = User(UNAUTH_ID, "non_abonent", "", "", Phone("", ""))

        @JvmStatic
        fun create(uid: String, login: String, firstName: String?, secondName: String?, phone: Phone): User =
            User(uid, login, firstName.orEmpty(), secondName.orEmpty(), phone)

        @JvmStatic
        fun create(uid: String, login: String): User = User(uid, login, "", "", Phone("", ""))
    }
}
