package ru.telvolin.music.api

/** Retrofit API of the operator's access tokens (the profile address), as BackendApiModule builds it. */
interface MtsAccessTokensApi
