/*
 * Maps three view events to analytics event builders, copying the card and shelf fields and
 * stamping each with the current screen. Clicks read the item from the event itself; item and
 * shelf shows read their tracking info objects.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.mapper

import ru.telvolin.feature_mts_music_impl.domain.MusicItemClickEventBuilder
import ru.telvolin.feature_mts_music_impl.domain.MusicItemShowEventBuilder
import ru.telvolin.feature_mts_music_impl.domain.MusicShelfShowEventBuilder
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListView
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo

/**
 * Builds the vitrina's analytics events from the view's events. The screen is the main tab the
 * vitrina registered on resume.
 */
class MusicEventBuilderMapper(private val repo: GoogleAnalyticsLocalInfoRepo) {

    /**
     * A getter, so each event reads the repo when it is built, falling back to MUSIC_SCREEN while
     * no main tab screen is set.
     */
    private val screen: String get() = repo.mainTabScreen ?: MUSIC_SCREEN

    /**
     * The card id is the item's contentId and the card name is its title.
     */
    fun mapClick(event: MusicListView.Event.OnMusicItemClicked) = MusicItemClickEventBuilder(
        screen = screen,
        cardId = event.musicItem.contentId,
        cardName = event.musicItem.title,
        cardIndex = event.position,
        contentType = event.contentType,
        shelfId = event.shelfId,
        shelfName = event.shelfName,
        shelfIndex = event.shelfPosition,
    )

    fun mapItemShow(event: MusicListView.Event.OnMusicItemShowTracked) = with(event.musicItemTrackingInfo) {
        MusicItemShowEventBuilder(
            screen = screen,
            cardId = cardId,
            cardName = cardName,
            cardIndex = cardIndex,
            contentType = contentType,
            shelfId = shelfVisibilityTrackingInfo.shelfId,
            shelfName = shelfVisibilityTrackingInfo.shelfName,
            shelfIndex = shelfVisibilityTrackingInfo.shelfIndex,
        )
    }

    /**
     * The shelf type goes out as its enum name in lower case, so a constant named ALBUMS would be
     * sent as albums.
     */
    fun mapShelfShow(event: MusicListView.Event.OnMusicShelfShowed) = with(event.shelfTrackingInfo) {
        MusicShelfShowEventBuilder(
            screen = screen,
            shelfId = shelfId,
            shelfName = shelfName,
            shelfIndex = shelfIndex,
            shelfType = shelfType.name.lowercase(),
        )
    }

    private companion object {
        const val MUSIC_SCREEN = "/audio"
    }
}
