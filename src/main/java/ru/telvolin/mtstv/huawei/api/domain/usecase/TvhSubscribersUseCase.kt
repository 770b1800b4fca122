package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Subscriber data kept on TVH: the installer (mounter) who set up the subscriber's box. */
interface TvhSubscribersUseCase {

    /** Binds the installer with the personnel number [personnelNumber] to the subscriber. */
    suspend fun addMounter(personnelNumber: String): Result<Mounter>

    /** A bound installer; [date] is the binding time as ISO 8601. */
    data class Mounter(val personnelNumber: String, val date: String)

    /** The subscriber already has an installer bound. */
    class MounterExistsException(cause: Throwable? = null) : Exception(cause)

    class NoInternetException(cause: Throwable? = null) : Exception(cause)
}
