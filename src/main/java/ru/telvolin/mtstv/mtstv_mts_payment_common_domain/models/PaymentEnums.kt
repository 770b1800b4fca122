package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

/** Kind of a payment tool of the payments backend; [UNKNOWN] for names this app does not know. */
enum class PaymentToolsType(val value: String) {
    CARD("CARD"),
    ACCOUNT("ACCOUNT"),
    EMONEY("EMONEY"),
    SBP("SBP"),
    SAMSUNG_PAY("SAMSUNG_PAY"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): PaymentToolsType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** How a payment must be confirmed by the user. */
enum class ConfirmType(val value: String) {
    NONE("NONE"),
    OTP("OTP"),
    THREE_DS("3DS"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): ConfirmType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** Whether a payment needs a confirmation step at all. */
enum class ConfirmableType(val value: String) {
    CONFIRMABLE("CONFIRMABLE"),
    NOT_CONFIRMABLE("NOT_CONFIRMABLE"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): ConfirmableType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** Kind of a bound payment tool. */
enum class BindingType(val value: String) {
    ACCOUNT("ACCOUNT"),
    CARD("CARD"),
    EMONEY("EMONEY"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): BindingType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
