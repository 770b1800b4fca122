package ru.telvolin.music.extensions

import ru.telvolin.music.api.account.AccountStatus

/** The name the signed-in account is kept under: the account's login. */
val AccountStatus.authDataName: String
    get() = login
