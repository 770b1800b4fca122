package okio

/**
 * A Russian phone number written without brackets: "79161234567" (or "89161234567",
 * "9161234567", "+7 (916) 123-45-67") becomes "+7 916 123-45-67". Anything that is not a
 * 10- or 11-digit number is returned unchanged.
 */
fun String.formatPhoneNumberWithoutBracket(): String {
    val digits = filter(Char::isDigit)
    val national = when {
        digits.length == 11 && (digits[0] == '7' || digits[0] == '8') -> digits.substring(1)
        digits.length == 10 -> digits
        else -> return this
    }
    return "+7 ${national.substring(0, 3)} ${national.substring(3, 6)}-${national.substring(6, 8)}-${national.substring(8, 10)}"
}

/** The same number with the code in brackets: "+7 (916) 123-45-67"; anything else unchanged. */
fun String.formatPhoneNumber(): String {
    val plain = formatPhoneNumberWithoutBracket()
    if (plain == this) return this
    return "+7 (${plain.substring(3, 6)})${plain.substring(6)}"
}
