package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import ru.telvolin.music.network.response.OkResponse
import ru.telvolin.music.network.response.WizardArtistsResponse
import ru.telvolin.music.network.response.WizardGenresResponse
import ru.telvolin.music.network.response.WizardIsPassedResponse

/** The taste wizard: the genres and artists a new user picks from, and whether they have done it. */
interface WizardProvider {
    fun getWizardGenres(): Single<WizardGenresResponse>
    fun getWizardArtists(genres: List<String>): Single<WizardArtistsResponse>
    fun isWizardPassed(): Single<WizardIsPassedResponse>
    fun finishWizard(selectedGenres: List<String>, selectedArtists: List<String>): Single<OkResponse>
}
