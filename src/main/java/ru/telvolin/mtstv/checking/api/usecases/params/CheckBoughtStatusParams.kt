/*
 * Identifies the content item to check; every variant carries an id, and Season also carries its
 * series id.
 */
package ru.telvolin.mtstv.checking.api.usecases.params

sealed class CheckBoughtStatusParams {
    abstract val id: String
    /**
     * Only Movie is a data class, so only its instances compare equal by id.
     */
    data class Movie(override val id: String) : CheckBoughtStatusParams()
    class Series(override val id: String) : CheckBoughtStatusParams()
    class Season(override val id: String, val seriesId: String) : CheckBoughtStatusParams()
    class Subscription(override val id: String) : CheckBoughtStatusParams()
}
