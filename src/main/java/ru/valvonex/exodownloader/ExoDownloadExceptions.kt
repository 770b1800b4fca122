package ru.valvonex.exodownloader

/** Writing the download failed because the storage is full. */
class ExoOutOfSpaceException(cause: Throwable) : Exception(cause)

/** The download is not allowed on the current network (for example Wi-Fi only). */
class ExoNetworkPolicyException(message: String) : Exception(message)
