/*
 * Exposes the onboarding wizard's MusicApi calls as Singles that run lazily on the IO scheduler.
 * Genre names flow into the artist request and, together with the chosen artists, into the finish
 * request. The class keeps no state between calls.
 */
package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.api.JoinedMultipleEntitiesParam
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.network.response.OkResponse
import ru.telvolin.music.network.response.WizardArtistsResponse
import ru.telvolin.music.network.response.WizardGenresResponse
import ru.telvolin.music.network.response.WizardIsPassedResponse

class WizardProviderImpl(private val musicApi: MusicApi) : WizardProvider {

    override fun getWizardGenres(): Single<WizardGenresResponse> {
        return Single.fromCallable { musicApi.getWizardGenres() }
            .subscribeOn(Schedulers.io())
    }

    override fun getWizardArtists(genres: List<String>): Single<WizardArtistsResponse> {
        // The second argument scales with the genre count at 20 per genre: three genres give 60,
        // and an empty list gives 0.
        return Single.fromCallable { musicApi.getWizardArtists(JoinedMultipleEntitiesParam(genres), genres.size * 20) }
            .subscribeOn(Schedulers.io())
    }

    override fun isWizardPassed(): Single<WizardIsPassedResponse> {
        return Single.fromCallable { musicApi.isWizardPassed() }
            .subscribeOn(Schedulers.io())
    }

    override fun finishWizard(
        selectedGenres: List<String>,
        selectedArtists: List<String>
    ): Single<OkResponse> {
        return Single.fromCallable {
            // Genres and artists are wrapped as separate JoinedMultipleEntitiesParam values, so
            // the two selections reach the API apart.
            musicApi.finishWizard(
                JoinedMultipleEntitiesParam(selectedGenres), JoinedMultipleEntitiesParam(selectedArtists)
            )
        }.subscribeOn(Schedulers.io())
    }

}
