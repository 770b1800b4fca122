package standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The data the stand-in services hold (not the platform's catalogue): the subscribers and their profiles, the
 * sessions their sign-ins open, and a small catalogue of channels, films and series laid out in pages of shelves.
 * Guests are made as they sign in; a subscriber signs in with the id and password held here.
 */
class StandInCatalog {

    class Profile(val id: String, var name: String, var ratingId: String, val type: String, var pin: String) {
        /** The profile's favourites: content id to its kind (VOD, CHANNEL ...), in the order added. */
        val favorites = java.util.Collections.synchronizedMap(LinkedHashMap<String, String>())

        /** The profile's parental locks: locked item id to its kind (CHANNEL, VOD ...). */
        val locks = java.util.Collections.synchronizedMap(LinkedHashMap<String, String>())

        /** The profile's reminders: programme id to its kind (PROGRAM). */
        val reminders = java.util.Collections.synchronizedMap(LinkedHashMap<String, String>())

        /** Where the profile stopped watching: content id (a film or series) to its bookmark, the latest last. */
        val bookmarks = java.util.Collections.synchronizedMap(LinkedHashMap<String, Bookmark>())
    }

    /**
     * Where a profile stopped watching [itemId]: [position] seconds of [duration], saved at [updateTime] (epoch ms);
     * for a series, in its episode [episodeId] (number [episodeNumber]).
     */
    class Bookmark(
        val itemId: String, val position: Long, val duration: Long, val updateTime: Long, val episodeId: String?, val episodeNumber: String?,
    ) {
        val progress: Int get() = if (duration > 0) (position * 100 / duration).toInt() else 0
    }

    /** A member of the films' cast: [roleType] 0 an actor, 1 a director, in the films and series [vodIds]. */
    class CastMember(val id: String, val name: String, val roleType: Int, val vodIds: List<String>)

    val cast = listOf(
        CastMember("501", "Anna Petrova", 0, listOf("201", "301")),
        CastMember("502", "Ivan Sokolov", 0, listOf("201", "202")),
        CastMember("503", "Oleg Marin", 1, listOf("201", "203")),
    )

    /** The scores the profiles gave: content id to profile id to its score (0-10). */
    val scores = ConcurrentHashMap<String, MutableMap<String, Int>>()

    class Subscriber(val id: String, val password: String?, val profiles: MutableList<Profile>) {
        val firstLoginTime = System.currentTimeMillis().toString()
        /** What the account has bought: product id to its purchase. */
        val purchases = ConcurrentHashMap<String, Purchase>()
        /** The account's custom fields (key to values), as QuerySubscriber gives them and ModifySubscriber sets them. */
        val customFields = java.util.concurrent.ConcurrentHashMap<String, List<String>>()
    }

    /** An open session: its ids, its subscriber and profile, and the versions of the personal data it has changed. */
    class Session(val jSessionId: String, val userToken: String, val subscriber: Subscriber, var profileId: String) {
        val versions = ConcurrentHashMap<String, Long>()
    }

    /** A channel: its platform id (numeric, as the platform's), number, name, genre, and whether it is free to watch. */
    class Channel(val id: String, val number: Int, val name: String, val genre: String, val free: Boolean)

    /**
     * A film or series ([type] MOVIE or SERIES, as the MGW cards name it), its id numeric as the platform's; [free]
     * films play for everyone, the others only with a product that sells them ([products]).
     */
    class Vod(
        val gid: String,
        val type: String,
        val title: String,
        val year: Int,
        val genres: List<String>,
        val countries: List<String>,
        val ageRestriction: String,
        val description: String,
        val seasons: Int? = null,
        val free: Boolean = false,
    ) {
        /** The id of the film's one media file (HD). */
        val mediaId: String get() = "${gid}1"

        /** Its length in seconds. */
        val seconds = 90 * 60
    }

    /**
     * A product the platform sells ([id] numeric as the platform's): a monthly subscription of [contentType] CHANNEL or
     * VOD, shown on the subscriptions screen under its subject (subject-<id>) and opening the channels or films of
     * [contentIds], or a 48-hour [rental] of one film; its price in kopecks.
     */
    class Product(
        val id: String,
        val name: String,
        val description: String,
        val priceKopecks: Int,
        val contentType: String,
        val contentIds: List<String>,
        val rental: Boolean = false,
    ) {
        val subjectId get() = "subject-$id"
    }

    /**
     * A bought product: its billing id, the card payment that pays it ([paymentId]), from [startTime] to [endTime]
     * (epoch ms; a subscription runs to its next renewal while [autoRenew], a rental for 48 hours).
     */
    class Purchase(val id: Long, val product: Product, val paymentId: String, val startTime: Long, val endTime: Long) {
        @Volatile
        var autoRenew = !product.rental
    }

    /**
     * A shelf of a page: [type] as the app's ShelfType names it; its items are vod gids or channel ids. A channel
     * shelf's [slug] names the channel category whose channels the app shows in its row ("allTv": all of them).
     */
    class Shelf(val gid: String, val type: String, val title: String, val itemIds: List<String>, val slug: String = "")

    class Page(val slug: String, val title: String, val shelfIds: List<String>)

    /**
     * The platform's custom configurations by type (QueryCustomizeConfig): type 0 holds the categories' settings,
     * paths relative to the host (iCheck: the connectivity check the app makes on it); channelGenresSubjectsRoot: the
     * subject whose children are the channel categories (QuerySubjectList answers them).
     */
    val customizeConfig = mapOf(
        "0" to mapOf(
            "iCheck" to "generate_204", "playHeartBitInterval" to "300", "moviesRootSubject" to "movies", "showsRootSubject" to "shows",
            "channelGenresSubjectsRoot" to "channels",
        ),
    )

    /**
     * The VOD subjects (QueryVODListBySubject): the root subjects of the films and of the series, as configured above,
     * and the subjects of the film subscriptions.
     */
    fun vodsOfSubject(id: String): List<Vod> = when (id) {
        "movies" -> vods.values.filter { it.type == "MOVIE" }
        "shows" -> vods.values.filter { it.type == "SERIES" }
        else -> products.values.find { it.subjectId == id && it.contentType == "VOD" }?.contentIds.orEmpty().mapNotNull { vods[it] }
    }

    /** The channels of a subject (QueryChannelListBySubject): a genre's, or a channel package's. */
    fun channelsOfSubject(id: String): List<Channel> =
        channels.filter { "subject-${it.genre.lowercase()}" == id } +
            products.values.find { it.subjectId == id && it.contentType == "CHANNEL" }?.contentIds.orEmpty().mapNotNull { c -> channels.find { it.id == c } }

    /** The service's announced maintenance window (epoch ms) and its text; none is announced. */
    val maintenance = mapOf("startTime" to 0L, "endTime" to 0L, "text" to "")

    /** Genres of the films and series (content configuration type 2), with the ids they are known by. */
    val genres: List<Pair<String, String>> get() = vods.values.flatMap { it.genres }.distinct().mapIndexed { i, name -> "${i + 1}" to name }

    /** Countries of production (content configuration type 1). */
    val produceZones: List<Pair<String, String>> get() = vods.values.flatMap { it.countries }.distinct().mapIndexed { i, name -> "${i + 1}" to name }

    /** The channel categories (subjects): one per channel genre, its id from the genre. */
    val channelSubjects: List<Pair<String, String>> get() = channels.map { it.genre }.distinct().map { "subject-${it.lowercase()}" to it }

    /**
     * A programme of the guide: [id] is its channel's id followed by its start (epoch minutes), numeric as the
     * platform's; times are epoch milliseconds.
     */
    class Programme(val id: String, val channelId: String, val title: String, val startTime: Long, val endTime: Long)

    private val programmeTitles = mapOf(
        "General" to listOf("Good Morning", "Daytime Talk", "Quiz Hour", "Evening Film", "Late Show"),
        "News" to listOf("News", "World Today", "Business Hour", "Weather and News"),
        "Sport" to listOf("Match of the Day", "Sport News", "Highlights", "Live Tennis"),
        "Kids" to listOf("Cartoons", "Story Time", "Science for Kids"),
        "Films" to listOf("Premiere", "Classic Film", "Night Cinema"),
    )

    /**
     * The guide of [channel]: hour-long programmes, one after another, whose titles go round its genre's list;
     * [count] programmes from the one on air at [time] ([offset] programmes later, negative for earlier).
     */
    fun programmes(channel: Channel, time: Long, offset: Int, count: Int): List<Programme> {
        val titles = programmeTitles[channel.genre] ?: listOf(channel.name)
        val firstStart = time - Math.floorMod(time, HOUR_MS) + offset * HOUR_MS
        return (0 until count).map { i ->
            val start = firstStart + i * HOUR_MS
            val hour = Math.floorDiv(start, HOUR_MS)
            Programme("${channel.id}${start / 60_000}", channel.id, titles[Math.floorMod(hour, titles.size.toLong()).toInt()], start, start + HOUR_MS)
        }
    }

    /** The version of the programme guide (moves when the guide changes). */
    val guideVersion = "1"

    /** The parental rating levels (their ids are ages). */
    val ratings = listOf("0", "6", "12", "16", "18")

    companion object {
        const val HOUR_MS = 60 * 60 * 1000L
    }

    private val guestNumbers = AtomicInteger()
    val subscribers = ConcurrentHashMap<String, Subscriber>().apply {
        put("user-1", Subscriber("user-1", "secret", mutableListOf(Profile("user-1-p0", "Main", "18", "0", "001234"), Profile("user-1-p1", "Anna", "18", "1", "001234"))))
    }
    val sessions = ConcurrentHashMap<String, Session>()

    val channels = listOf(
        Channel("101", 1, "First", "General", true),
        Channel("102", 2, "News 24", "News", true),
        Channel("103", 3, "Sport Live", "Sport", false),
        Channel("104", 4, "Kids", "Kids", true),
        Channel("105", 5, "Cinema", "Films", false),
    )

    val vods = listOf(
        Vod("201", "MOVIE", "The Long Road", 2019, listOf("Drama"), listOf("Russia"), "12+", "A family drives across the country.", free = true),
        Vod("202", "MOVIE", "Night Shift", 2021, listOf("Thriller"), listOf("USA"), "16+", "A guard sees more than he should."),
        Vod("203", "MOVIE", "Small Wonders", 2020, listOf("Family"), listOf("France"), "6+", "A girl and her robot.", free = true),
        Vod("204", "MOVIE", "Deep Blue", 2018, listOf("Documentary"), listOf("UK"), "0+", "Life under the ocean."),
        Vod("301", "SERIES", "The Station", 2022, listOf("Drama"), listOf("Russia"), "16+", "A railway town keeps its secrets.", 2),
        Vod("302", "SERIES", "Laugh Track", 2023, listOf("Comedy"), listOf("USA"), "12+", "Writers of a sitcom.", 1, free = true),
    ).associateBy { it.gid }

    /**
     * The products on sale: the channel package of the basic (free) channels, the one of the paid channels, the film
     * subscription of the paid films, and a rental of one of them.
     */
    val products = listOf(
        Product("401", "Basic", "First, News 24 and Kids", 19900, "CHANNEL", listOf("101", "102", "104")),
        Product("402", "Sport and Cinema", "The channels Sport Live and Cinema", 29900, "CHANNEL", listOf("103", "105")),
        Product("403", "Film Club", "The films Night Shift and Deep Blue", 39900, "VOD", listOf("202", "204")),
        Product("404", "Night Shift for 48 hours", "Rent the film Night Shift", 14900, "VOD", listOf("202"), rental = true),
    ).associateBy { it.id }

    private val purchaseNumbers = AtomicInteger()

    /** Records that [subscriber] has bought [product] (paid by the card payment [paymentId]). */
    fun buy(subscriber: Subscriber, product: Product, paymentId: String): Purchase {
        val now = System.currentTimeMillis()
        val end = now + if (product.rental) 48 * HOUR_MS else 30 * 24 * HOUR_MS
        return Purchase(purchaseNumbers.incrementAndGet().toLong(), product, paymentId, now, end).also { subscriber.purchases[product.id] = it }
    }

    /** TV House's access tokens that its registrations gave: token to the subscriber's login. */
    val tvhTokens = ConcurrentHashMap<String, String>()

    /** A new TV House access token of the subscriber [login], as a registration gives it. */
    fun newTvhToken(login: String): String = UUID.randomUUID().toString().also { tvhTokens[it] = login }

    init {
        // user-1 pays the basic package by card, renewed each month.
        buy(subscribers.getValue("user-1"), products.getValue("401"), "payment-user-1-401")
    }

    val shelves = listOf(
        Shelf("shelf-banners", "CAROUSEL", "Premieres", listOf("202", "301")),
        Shelf("shelf-channels", "CHANNELS", "TV channels", channels.map { it.id }, "allTv"),
        Shelf("shelf-movies", "NONE", "Films", vods.values.filter { it.type == "MOVIE" }.map { it.gid }),
        Shelf("shelf-series", "NONE", "Series", vods.values.filter { it.type == "SERIES" }.map { it.gid }),
        // The subscriber's "continue watching" row: the app fills it with the profile's bookmarks.
        Shelf("shelf-bookmarks", "BOOKMARK", "Continue watching", emptyList()),
    ).associateBy { it.gid }

    val pages = listOf(
        Page("main", "Home", listOf("shelf-banners", "shelf-bookmarks", "shelf-channels", "shelf-movies", "shelf-series")),
        Page("tv", "TV", listOf("shelf-channels")),
        Page("movies", "Films", listOf("shelf-movies")),
        Page("series", "Series", listOf("shelf-series")),
    ).associateBy { it.slug }

    /** A new guest subscriber with its one profile. */
    fun newGuest(): Subscriber {
        val id = "guest-${guestNumbers.incrementAndGet()}"
        return Subscriber(id, null, mutableListOf(Profile("$id-p0", "Guest", "18", "0", "0000"))).also { subscribers[id] = it }
    }

    /** The session a request's JSESSIONID cookie names, null when there is none or it is unknown. */
    fun session(call: StandInCall): Session? = call.cookies["JSESSIONID"]?.let { sessions[it] }

    /** The profile of [id], of any subscriber (MGW names the profile in its X-Huawei-Profile-Id header). */
    fun profile(id: String?): Profile? = subscribers.values.flatMap { it.profiles }.find { it.id == id }

    fun currentProfile(session: Session) = session.subscriber.profiles.first { it.id == session.profileId }

    fun openSession(subscriber: Subscriber): Session =
        Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), subscriber, subscriber.profiles.first().id)
            .also { sessions[it.jSessionId] = it }
}
