package ru.telvolin.mtstv.huawei.api.mgw.domain.model

/** Target of a shelf item or banner; [id] is the id of the linked entity when it has one. */
sealed class MgwLink(open val id: String? = null)

/** Item without a target. */
object NoLink : MgwLink()

/** The list of all subscriptions. */
object SubscriptionListLink : MgwLink()

data class SubscriptionLinkBySubject(val subjectId: String) : MgwLink(subjectId)

data class SubscriptionLinkByProduct(val productId: String) : MgwLink(productId)

/** "Show more" of a super shelf: [link] points at the shelf, [categoryName] is its title. */
data class SuperShelfLink(val link: MgwLink, val categoryName: String) : MgwLink(link.id)

/** TV guide opened on [channelId] inside the channel subject [subjectId]. */
data class TvGuideLink(
    val channelId: String,
    val subjectId: String,
    val shelfName: String = "",
) : MgwLink(channelId) {
    val categoryName: String get() = shelfName
}

/** A live program of a channel; the channel id may be missing in the response. */
fun TvProgramLink(programId: String, channelId: String?): MgwLink = ProgramLink(channelId.orEmpty(), programId)

/** An archived (catch-up) program of a channel. */
fun TvArchiveProgramLink(programId: String, channelId: String?): MgwLink = CatchupLink(channelId.orEmpty(), programId)

fun SeriesEpisodeLink(episodeId: String, seriesId: String?, seasonId: String?): MgwLink =
    EpisodeLink(seriesId.orEmpty(), seasonId.orEmpty(), episodeId)
