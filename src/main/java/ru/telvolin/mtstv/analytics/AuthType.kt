package ru.telvolin.mtstv.analytics

/** Login system used; analytics sends the constant name. */
enum class AuthType { MTSTV, WEBSSO }

/** How the user proved the login. */
enum class AuthCaseType { SMS, QR, AUTODETECT }
