/*
 * Turns UI and auth callbacks into analytics events and delivers them to the senders in
 * `EventSenderFactory`. Most public methods build an `EventBuilder` from their arguments and from
 * values kept in `googleAnalyticsLocalInfoRepo`. They pass it through `getEventBuilder`, which
 * reuses a cached builder of the same event name, and then into `maybeSendEvent`. That method
 * sends only builders that report themselves ready, drops them from the shared `eventBuilders`
 * cache, and picks senders. Several methods only store repo values (shelf params, filter screen,
 * referers, auth session id) that later events read, so the order of calls decides what those
 * events carry.
 */
package ru.telvolin.mtstv.analytics.service

import io.reactivex.Single
import java.util.Locale
import java.util.UUID
import ru.elsavo.common_api.applyIoToIoSchedulers
import okio.logForDebugOrQa
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.analytics.AppsflyerBuilder
import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSender
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.EventToSend
import ru.telvolin.mtstv.analytics.builders.appmetrica.AgeRestrictionPopupClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaButtonClick
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaPurchaseClickedEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.TrailerStartEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaPurchaseSuccessEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscribeShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscriptionSuccessEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSupportClick
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthLogoutEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthStartEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthorizationSuccessEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.CardShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ContentButtonAutoselectEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ContentButtonClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ContentCardErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.FeedbackSentEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.FilterApplyEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.FilterTapEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PlayerErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.RegistrationEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ScreenShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ShelfMoreClickedEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ShelfShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvFilterTapEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.UserInfoGetEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.UserInfoGetEventBuilder.Cause
import ru.telvolin.mtstv.analytics.feature.cashback.PurchaseCashbackState
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentProvider
import timber.log.Timber

/**
 * Also implements `EventConfigurator`; both overrides delegate to the `eventConfigurator` passed
 * in and add a log line.
 */
open class AnalyticService(
    val senders: EventSenderFactory,
    val eventConfigurator: EventConfigurator,
) : EventConfigurator {
    /**
     * Obtained through the `inject` delegate. This repo is the mutable state shared between calls:
     * one method writes a field (shelf params, referers, auth session id, filter data) and a later
     * event reads it. It is public, so other code can read or change the same values.
     */
    val googleAnalyticsLocalInfoRepo by inject<GoogleAnalyticsLocalInfoRepo>()
    /**
     * Used only by `onCategoryScreenOpened`, which publishes the category screen name through it.
     */
    private val screenNameProvider by inject<ScreenNameProvider>()
    private val status = PlayBackStatus.PLAYING
    /**
     * Returns `true` only when the builder is ready and a sender list was found; otherwise it
     * returns `false` and sends nothing. `withNewSender` skips all routing and sends to that one
     * sender. A builder that is not ready stays in `eventBuilders`, so a later `getEventBuilder`
     * call with the same name returns it again for more data to be appended.
     */
    fun maybeSendEvent(toSend: EventBuilder, withNewSender: EventSender? = null): Boolean {
        // Stays `null` when no route applies; `null` makes the method give up after logging.
        var sendersToSend: MutableList<EventSender>?
        if (toSend.checkIsReadyToSend()) {
            // The builder leaves the cache under the same lock `getEventBuilder` uses, so the next
            // request for this event name creates a fresh builder instead of resending this one.
            // Builders passed in directly, as in `onFeedbackSent`, were never cached, and the
            // removal then finds nothing.
            synchronized(eventBuilders) { eventBuilders.remove(toSend) }

            var params: Map<String, Any>
            // When the builder asks for it, only `String` values go through its transliterator;
            // numbers, booleans and other types pass unchanged. For example, `{"screen" to
            // "/film", "index" to 3}` has only `"/film"` transliterated. The `mapNotNull` lambda
            // always returns a pair, so no parameter is dropped.
            if (toSend.doNeedTransliteration) {

                val transliterator = toSend.transliterator
                params = toSend.eventParams.mapNotNull { (paramName, paramValue) ->
                    if (paramValue is String) {
                        paramName to transliterator.transliterate(paramValue)
                    } else {
                        paramName to paramValue
                    }
                }.toMap()
            } else {

                // Without transliteration, the builder's own parameter map is used as it is.
                params = toSend.eventParams
            }
            // Pairs the final name and parameters; every chosen sender receives exactly these.
            val eventToSend = EventToSend(toSend.eventName, params)
            // Events without an explicit sender are routed by their name
            sendersToSend = withNewSender?.let { sender -> mutableListOf(sender) }
                ?: toSend.getSenders(senders)?.filterIsInstance<EventSender>()?.toMutableList()
                ?: when (eventToSend.eventName) {
                    "af_unsubscribe", "some_item_purchased", "af_onboarding", "af_initiated_checkout_subscribe",
                    "auth_apps_flyer", "subscribe", "af_initiated_checkout_purchase",
                    -> senders.appsflyerAnalyticSender

                    "tv_filter_tap", "content_button_click", "popup_show", "filter_apply", "authorization_logout",
                    "video_quality", "age_check_not_auth", "filter_tap", "sber_external_id", "content_button_show",
                    "registration", "shelf_click_more", "player_button_show", "playback_stop", "subscribe_click",
                    "on_start_disk_space", "search_tap", "epg_show", "support_click", "network_error",
                    "promocode_success", "epg_click", "player_button_click", "premium_settings_click", "card_show",
                    "recognition_actors", "shelf_show", "screen_show", "content_button_autoselect", "promocode_error",
                    "player_error", "play_decode_time", "search_prompt_show", "app_install", "player_info_show",
                    "content_card_error", "popup_click", "popup_close", "card_click", "app_list", "app_open",
                    "authorization_success", "search_request", "authorization_error", "filter_clean_click",
                    "authorization_start", "playback_error", "playback_start", "switch_channel", "app_uninstall",
                    "app_close", "tv_category_tap", "authorization_button_tap", "purchase_error", "network_connect",
                    "purchase_success", "sber_external_id_error",
                    -> senders.appMetricaAnalyticSender

                    else -> null
                }?.let { sender -> mutableListOf(sender) }
            // The name table is consulted only when there is no explicit sender and `getSenders`
            // returns `null`. Names missing from the table, such as `"trailer_start"`,
            // `"user_info_get"`, `"button_click"` or `"subscription_success"`, therefore reach a
            // sender only through the builder's own `getSenders`. Otherwise the event is logged
            // and dropped, after the builder has already left the cache. An empty list from
            // `getSenders` is not `null`, so the method then returns `true` with nothing sent.
            if (sendersToSend == null) {
                Timber.tag(TAG).logForDebugOrQa("event ${toSend.eventName} was not sent: no sender")
                return false
            }
            // AppMetrica events are also duplicated to the Kion metrica sender
            if (sendersToSend.contains(senders.appMetricaAnalyticSender)) {
                // `contains` is checked on the final list, so this also applies when the
                // app-metrica sender was passed explicitly (as in `onVodBuyClick` and
                // `onSubscribeCardShowed`) or returned by the builder. `kionMetricaSender.value`
                // is read only here, at send time.
                sendersToSend.add(senders.kionMetricaSender.value)
            }
            // Senders are called one after another on the caller's thread. An exception from one
            // `send` propagates out of `maybeSendEvent` and skips the senders after it.
            sendersToSend.forEach {
                it.send(eventToSend.eventName, eventToSend.params)
            }
        } else {
            // Not-ready builders are kept cached, so parameters appended later can complete them.
            Timber.tag(TAG).logForDebugOrQa("event with id = ${toSend.eventName}and name = ${toSend.eventName}not ready to send yet. builder = $toSend")
            return false
        }
        return true
    }

    /**
     * Returns `null` while `mainTabScreen` is unset, otherwise `"<tab>/<category>"`. For example,
     * `"/main"` and `"42"` give `"/main/42"`; a `null` `categoryId` gives `"/main/null"` because
     * of the string template.
     */
    fun getCategoryScreenName(categoryId: String?): String? {
        return googleAnalyticsLocalInfoRepo.mainTabScreen?.let { "$it/$categoryId" }
    }

    /**
     * Reads loosely typed values from `args`. `"eventContext"` counts only if it is an `Int` (3
     * becomes `"3"`; anything else becomes `"0"`), and missing strings become `""`. The shelf
     * params are stored before the event is sent, so card events on the opened category see this
     * shelf.
     */
    fun onCategoryMoreClicked(categoryId: String?, args: Map<String, Any?>) {
        val shelfParams = ShelfAnalyticParams(
            (args["eventContext"] as? Int ?: 0).toString(),
            args["filterName"] as? String ?: "",
            categoryId ?: "",
        )

        // Read later by `onCardInCategoryShowed` and `onCardInCategoryClicked`, until another call
        // replaces it.
        googleAnalyticsLocalInfoRepo.currentShelfParams = shelfParams

        // A missing or non-`String` `"screen"` yields an empty screen; a non-`String`
        // `"shelf_type"` becomes `null`.
        val currentScreen = args["screen"] as? String ?: ""
        maybeSendEvent(
            getEventBuilder(
                id = "shelf_click_more",
                newBuilderIfNotFount = ShelfMoreClickedEventBuilder(
                    screen = currentScreen,
                    shelfId = shelfParams.shelfId,
                    shelfName = shelfParams.shelfName,
                    shelfIndex = shelfParams.shelfIndex,
                    shelfType = args["shelf_type"] as? String,
                ),
            ),
        )
    }

    /**
     * Does nothing, not even updating the repo or provider, when `getCategoryScreenName` returns
     * `null` because no main tab screen is known.
     */
    fun onCategoryScreenOpened(
        categoryId: String,
    ) {
        val screenName = getCategoryScreenName(categoryId) ?: return
        val builder = getEventBuilder(
            "screen_show",
            ScreenShowEventBuilder(),
        )
        // Stored so purchase and subscription success events report the screen last opened.
        googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen = screenName
        // The field is set before the subject emits, so subscribers reading `screenName` see the
        // same value that was emitted.
        screenNameProvider.apply {
            this.screenName = screenName
            screenNameSubject.onNext(screenName)
        }
        // The screen goes in through `append`, so it also lands on a cached, not yet sent
        // `"screen_show"` builder.
        builder.append(mapOf("screen" to screenName))
        maybeSendEvent(builder)
    }

    /**
     * Builds the screen as `"/channels/<type>"` (`"sport"` gives `"/channels/sport"`) and adds
     * `"referer"` only when the stored `screenReferer` is non-null and non-empty.
     */
    fun onTvCategoryScreenOpened(tvCategoryType: String) {
        val screenName = getTvCategoryScreenName(tvCategoryType)

        if (screenName.isNotEmpty()) {
            val builder = getEventBuilder(
                "screen_show",
                ScreenShowEventBuilder(),
            )
            val eventParams = mutableMapOf("screen" to screenName)
            googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen = screenName
            val referer = googleAnalyticsLocalInfoRepo.screenReferer

            if (referer?.isNotEmpty() == true) {
                eventParams["referer"] = referer
            }

            builder.append(eventParams)
            maybeSendEvent(builder)
        }
    }

    fun onScreenOpened(args: Map<String, Any?>) {
        Single.fromCallable {
            val screen = args["screen"] as String? ?: return@fromCallable
            screen
        }.applyIoToIoSchedulers()
            .doOnError { error -> Timber.tag(TAG).logForDebugOrQa("$error") }
            .subscribe()
    }

    /**
     * Only stores shelf params for the opened category's later card events; nothing is sent. For
     * example, index 2 with a `null` name stores `"2"`, `""` and the id.
     */
    fun onMgwCategoryOpenClicked(index: Int, id: String, name: String?) {
        googleAnalyticsLocalInfoRepo.currentShelfParams = ShelfAnalyticParams(index.toString(), name ?: "", id)
    }

    /**
     * Returns early for a blank `productId`, which includes whitespace-only values. The screen
     * comes from `screenNameSubscribe`, set by `saveDataForSubscribeEvents`. The sender is given
     * explicitly because `"purchase_click"` is not in the name table; the duplicate sender is
     * still added.
     */
    fun onVodBuyClick(
        filmName: String,
        fromScreen: String,
        productId: String,
        cost: Int?,
        contentId: String?,
        product: String?,
        vendor: String?,
        offerType: String?,
        country: String?,
        purchaseOption: String?,
    ) {
        if (productId.isBlank()) return
        val build = AppMetricaPurchaseClickedEventBuilder(
            googleAnalyticsLocalInfoRepo.screenNameSubscribe,
            cost,
            contentId,
            product,
            vendor,
            offerType,
            country,
            purchaseOption,
        )
        maybeSendEvent(
            getEventBuilder(
                id = "purchase_click",
                newBuilderIfNotFount = build,
            ),
            senders.appMetricaAnalyticSender,
        )
    }

    /**
     * Combines caller values with repo state. The screen is the last one opened; the referer is
     * the one built by `updatePurchaseScreensSource`, or `""` if none. Shelf name and index and
     * card index come from `openedCardMetrics` and are `null` when no metrics are stored
     * (`updatePurchaseScreensSource` clears them).
     */
    fun onSubscribeSuccess(
        screenName: String?,
        cost: Int,
        contentId: String,
        product: String?,
        promocode: String,
        paymentType: String,
        country: String?,
        subscriptionId: String,
    ) {
        val metrics = googleAnalyticsLocalInfoRepo.openedCardMetrics
        val builder = AppMetricaSubscriptionSuccessEventBuilder(
            googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen,
            googleAnalyticsLocalInfoRepo.purchaseReferer ?: "",
            cost,
            screenName,
            contentId,
            product,
            promocode,
            "",
            paymentType,
            country,
            subscriptionId,
            metrics?.shelfName,
            metrics?.shelfIndex,
            metrics?.cardIndex,
        )
        // `"subscription_success"` is not in the name table, so it reaches senders only if this
        // builder supplies them through `getSenders`.
        maybeSendEvent(
            getEventBuilder(
                id = "subscription_success",
                newBuilderIfNotFount = builder,
            ),
        )
    }

    /**
     * Uses the same screen and referer sources as `onSubscribeSuccess`. `cashbackValue` is
     * multiplied by 100 before sending, so 5 becomes 500, and `null` stays `null`.
     */
    fun onPurchaseSuccess(
        cost: Int,
        screenName: String?,
        contentId: String,
        product: String?,
        vendor: String?,
        purchaseOption: String,
        promocode: String,
        paymentType: String,
        cashbackState: PurchaseCashbackState?,
        cashbackValue: Int?
    ) {
        val builder = AppMetricaPurchaseSuccessEventBuilder(
            googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen,
            googleAnalyticsLocalInfoRepo.purchaseReferer ?: "",
            cost,
            screenName,
            contentId,
            product,
            vendor,
            purchaseOption,
            promocode,
            "",
            paymentType,
            cashbackState?.value,
            cashbackValue?.times(100)
        )
        maybeSendEvent(
            getEventBuilder(
                id = "purchase_success",
                newBuilderIfNotFount = builder,
            ),
        )
    }

    /**
     * The sender is passed explicitly because `"subscribe_show"` is not in the name table; routing
     * then adds the duplicate sender too.
     */
    fun onSubscribeCardShowed(
        position: Int,
        shelfPosition: Int,
        screen: String,
        productId: String,
        productName: String,
        shelfName: String,
    ) {
        val appMetricaAnalyticSender = senders.appMetricaAnalyticSender
        maybeSendEvent(
            getEventBuilder(
                id = "subscribe_show",
                newBuilderIfNotFount = AppMetricaSubscribeShowEventBuilder(
                    screen,
                    productId,
                    productName,
                    shelfName,
                    position,
                    shelfPosition,
                ),
            ),
            appMetricaAnalyticSender,
        )
    }

    /**
     * Shelf id and name are stored first, even when the method then returns early because no
     * category screen name is known. `withShelfParams` also makes this category the current shelf
     * with index `"0"` for later card events. The saved `filterScreen` is read by `onFilterApply`.
     */
    fun sendFilterClickEvent(categoryId: String, categoryName: String, withShelfParams: Boolean = false) {
        saveDataForFilterClickEvent(categoryId, categoryName)
        val screen = getCategoryScreenName(categoryId) ?: return
        googleAnalyticsLocalInfoRepo.filterScreen = screen
        if (withShelfParams) {
            val shelfParams = ShelfAnalyticParams(shelfIndex = "0", shelfName = categoryName, shelfId = categoryId)
            googleAnalyticsLocalInfoRepo.currentShelfParams = shelfParams
        }

        val builder = FilterTapEventBuilder(screen, categoryId, categoryName)
        maybeSendEvent(
            getEventBuilder(
                id = "filter_tap",
                newBuilderIfNotFount = builder,
            ),
        )
    }

    /**
     * Pairs the filters with the screen and shelf stored by the last `sendFilterClickEvent`. The
     * filters are also kept in `appliedFilters` whether or not the event goes out.
     */
    fun onFilterApply(filters: Map<String, Any?>) {
        val filtersApply = FilterApplyEventBuilder(
            googleAnalyticsLocalInfoRepo.filterScreen,
            googleAnalyticsLocalInfoRepo.filterShelfId,
            googleAnalyticsLocalInfoRepo.filterShelfName,
            filters,
        )
        val builder = getEventBuilder(
            id = "filter_apply",
            newBuilderIfNotFount = filtersApply,
        )
        googleAnalyticsLocalInfoRepo.appliedFilters = filters
        maybeSendEvent(builder)
    }

    /**
     * Only stores values; read by `onFilterApply` through `filterShelfId` and `filterShelfName`.
     */
    fun saveDataForFilterClickEvent(shelfId: String, shelfName: String) {
        googleAnalyticsLocalInfoRepo.filterShelfId = shelfId
        googleAnalyticsLocalInfoRepo.filterShelfName = shelfName
    }

    /**
     * Only referers for film, serial or channel screens count. For example, `"/film/123"` with
     * action `"/buy"` stores `purchaseReferer` `"/film/123/buy"`. `"/channel"` must match exactly,
     * and any other screen leaves the repo untouched. Clearing `openedCardMetrics` means a
     * following `"subscription_success"` carries `null` shelf and card values.
     */
    fun updatePurchaseScreensSource(action: String) {
        val requiredScreen = googleAnalyticsLocalInfoRepo.screenReferer ?: return
        val isFilmOrSerialScreen = requiredScreen.startsWith("/film") || requiredScreen.startsWith(
            "/serial",
        ) || requiredScreen == "/channel"
        if (!isFilmOrSerialScreen) return
        googleAnalyticsLocalInfoRepo.apply {
            purchaseReferer = "$requiredScreen$action"
            openedCardMetrics = null
        }
    }

    /**
     * Stores the screen that `onVodBuyClick` reports as the purchase screen.
     */
    fun saveDataForSubscribeEvents(screen: String, eventContext: String, eventContent: String) {
        googleAnalyticsLocalInfoRepo.screenNameSubscribe = screen
    }

    /**
     * A missing referer becomes an empty screen value.
     */
    fun sendSupportClick(buttonId: String, buttonText: String) {
        val screen = googleAnalyticsLocalInfoRepo.screenReferer ?: ""
        val event = screen.let { AppMetricaSupportClick(it, buttonId, buttonText) }
        maybeSendEvent(
            getEventBuilder(
                id = "support_click",
                newBuilderIfNotFount = event,
            ),
        )
    }

    /**
     * The builder goes straight to `maybeSendEvent` without `getEventBuilder`, so no cached
     * builder is reused or left behind.
     */
    fun onFeedbackSent() {
        val screen = googleAnalyticsLocalInfoRepo.screenReferer ?: ""
        maybeSendEvent(FeedbackSentEventBuilder(screen))
    }

    /**
     * Each start creates a new random session id and stores it. `sendAuthError` and
     * `sendLoginEvent` read the stored id, so those events carry it only when called after this
     * one. Inside `apply`, `authSessionId` and `loginScreenReferer` are repo fields.
     * `loginScreenReferer` is the fallback screen when no referer is given.
     */
    fun sendAuthStart(authType: AuthType, referer: String?) {
        googleAnalyticsLocalInfoRepo.apply {
            authSessionId = UUID.randomUUID().toString()
            maybeSendEvent(
                getEventBuilder(
                    "authorization_start",
                    AuthStartEventBuilder(
                        authSessionID = authSessionId,
                        loginMethod = authType.name,
                        screenName = referer ?: loginScreenReferer,
                    ),
                ),
            )
        }
    }

    /**
     * A `null` error, or one without a localized message, is sent with an empty error text.
     */
    fun sendAuthError(error: Throwable?, authType: AuthType, authCaseType: AuthCaseType) {
        if (error != null) {
            Timber.tag(TAG).logForDebugOrQa("$error")
        }
        val errorText = error?.localizedMessage ?: ""
        Timber.tag(TAG).logForDebugOrQa("Auth Error $errorText")
        val event = AuthErrorEventBuilder(
            googleAnalyticsLocalInfoRepo.authSessionId,
            errorText,
            authCaseType.name,
            authType.name,
            googleAnalyticsLocalInfoRepo.loginScreenReferer,
        )
        maybeSendEvent(
            getEventBuilder(
                id = "authorization_error",
                newBuilderIfNotFount = event,
            ),
        )
    }

    /**
     * Sends up to three events in a fixed order: the `"auth_apps_flyer"` event (its name is in the
     * table's first group), `"registration"` only for new accounts, then `"authorization_success"`
     * with the session id from `sendAuthStart`. The auth type and case are stored last, for
     * `sendBeforeLogout` to report.
     */
    fun sendLoginEvent(authType: AuthType, authCaseType: AuthCaseType, isRegistration: Boolean) {
        Timber.tag(TAG).logForDebugOrQa("gonna send AppsFlyer auth_apps_flyer event.")
        maybeSendEvent(
            getEventBuilder(
                id = "auth_apps_flyer",
                newBuilderIfNotFount = AppsflyerBuilder("auth_apps_flyer"),
            ),
        )

        if (isRegistration) {
            maybeSendEvent(
                getEventBuilder(
                    "registration",
                    RegistrationEventBuilder(
                        loginMethod = authCaseType.name,
                        authType = authType.name,
                        screenName = googleAnalyticsLocalInfoRepo.loginScreenReferer,
                    ),
                ),
            )
        }
        maybeSendEvent(
            getEventBuilder(
                "authorization_success",
                AuthorizationSuccessEventBuilder(
                    authSessionID = googleAnalyticsLocalInfoRepo.authSessionId,
                    loginMethod = authCaseType.name,
                    authType = authType.name,
                    screenName = googleAnalyticsLocalInfoRepo.loginScreenReferer,
                ),
            ),
        )
        googleAnalyticsLocalInfoRepo.apply {
            loginSuccessAuthType = authType
            loginSuccessAuthCaseType = authCaseType
        }
    }

    /**
     * Reports the auth type and case that the last `sendLoginEvent` stored, together with the
     * login referer.
     */
    fun sendBeforeLogout() {
        maybeSendEvent(
            getEventBuilder(
                "authorization_logout",
                AuthLogoutEventBuilder(
                    googleAnalyticsLocalInfoRepo.loginSuccessAuthCaseType.name,
                    googleAnalyticsLocalInfoRepo.loginSuccessAuthType.name,
                    googleAnalyticsLocalInfoRepo.loginScreenReferer,
                ),
            ),
        )
    }

    /**
     * The screen is taken from the stored `screenReferer`, which may be `null`.
     */
    fun sendCheckAgeRestrictionPopupClick(
        contentType: String?,
        contentId: String,
        buttonId: String?,
        contentName: String,
        buttonText: String?,
        popupAction: String,
    ) {
        maybeSendEvent(
            getEventBuilder(
                "age_check_not_auth",
                AgeRestrictionPopupClickEventBuilder(
                    contentType,
                    contentId,
                    buttonId,
                    contentName,
                    buttonText,
                    popupAction,
                    googleAnalyticsLocalInfoRepo.screenReferer,
                ),
            ),
        )
    }

    /**
     * The builder takes text first, then id, with the screen last. `"button_click"` is not in the
     * name table, so delivery depends on the builder's own senders.
     */
    fun sendButtonClick(screen: String, buttonId: String, buttonText: String) {
        maybeSendEvent(
            getEventBuilder(
                "button_click",
                AppMetricaButtonClick(buttonText, buttonId, screen),
            ),
        )
    }

    /**
     * Entry point for callers that build their own event; the builder is not cached by this path.
     */
    fun sendEvent(eventBuilder: EventBuilder) {
        maybeSendEvent(eventBuilder)
    }

    /** Sends [eventBuilder] to the own analytics SDK only (performance metrics). */
    fun sendKionMetricaEvent(eventBuilder: EventBuilder) {
        // Passed explicitly, so this is the only sender used; the duplication step only reacts to
        // the app-metrica sender.
        maybeSendEvent(eventBuilder, senders.kionMetricaSender.value)
    }

    /**
     * The content type is always sent as `"VOD"`; the other values pass straight through.
     */
    fun onContentButtonAutoselect(
        screen: String,
        contentId: String,
        contentInfo: String?,
        contentName: String,
        buttonId: String,
        buttonText: String,
    ) {
        val event = ContentButtonAutoselectEventBuilder(
            screen,
            contentId,
            contentInfo,
            contentName,
            "VOD",
            buttonId,
            buttonText,
        )
        maybeSendEvent(
            getEventBuilder(
                id = "content_button_autoselect",
                newBuilderIfNotFount = event,
            ),
        )
    }

    /**
     * All arguments pass straight through to the builder in the same order.
     */
    fun onContentButtonClick(
        screen: String,
        contentId: String,
        contentInfo: String?,
        contentName: String,
        contentType: String,
        buttonId: String,
        buttonText: String,
        buttonState: String?,
        playerTechInfo: String?,
        videoQuality: String?,
        playerType: String?,
        initTime: Int?,
        initSource: String?,
        initTimeMetod: String?,
        firstBufferingDuration: Int?,
    ) {
        val buttonClickEvent = ContentButtonClickEventBuilder(
            screen,
            contentId,
            contentInfo,
            contentName,
            contentType,
            buttonId,
            buttonText,
            buttonState,
            playerTechInfo,
            videoQuality,
            playerType,
            initTime,
            initSource,
            initTimeMetod,
            firstBufferingDuration,
        )
        maybeSendEvent(
            getEventBuilder(
                id = "content_button_click",
                newBuilderIfNotFount = buttonClickEvent,
            ),
        )
    }

    /**
     * Sends "shelf_show" for a shelf seen on screen. Screens name the shelf by different
     * parameters; the first one given fills each event field.
     */
    fun onShelfShowed(
        screen: String? = null,
        position: String? = null,
        name: String? = null,
        shelfId: String? = null,
        shelfType: ShelfType? = null,
        screenName: String? = null,
        shelf: String? = null,
        screenSection: String? = null,
        vodType: String? = null,
        vodId: String? = null,
        vodName: String? = null,
        contentType: PlaybackContentType? = null,
        searchLine: String? = null,
    ) {
        // The first non-null value of each pair wins, for example `screen`, else `screenName`,
        // else `""`. The shelf type is sent as its enum constant name, lowercased with the device
        // locale.
        val builder = ShelfShowEventBuilder(
            screen = screen ?: screenName.orEmpty(),
            id = shelfId.orEmpty(),
            name = name ?: shelf.orEmpty(),
            index = position.orEmpty(),
            shelfType = shelfType?.name?.lowercase(Locale.getDefault()),
            contentId = vodType,
            contentGid = vodId,
            contentName = vodName,
            type = contentType,
            term = searchLine,
        )
        // `screen_section` has no constructor field, so it is added as an extra parameter.
        builder.appendIfNotNull(mapOf("screen_section" to screenSection), overwrite = false)
        maybeSendEvent(getEventBuilder("shelf_show", builder))
    }

    /**
     * Sends "card_show" for a card of the category screen [categoryId]: the screen is the category's
     * screen name, the shelf the one stored when the category was opened from it.
     */
    fun onCardInCategoryShowed(
        cardId: String?,
        cardGid: String?,
        cardName: String?,
        position: Int,
        cardType: CardType,
        categoryId: String?,
    ) {
        // Uses the shelf stored by `onCategoryMoreClicked`, `onMgwCategoryOpenClicked` or
        // `sendFilterClickEvent`. With nothing stored, index and name are `""` and the shelf id
        // falls back to `categoryId`.
        val shelfParams = googleAnalyticsLocalInfoRepo.currentShelfParams
        maybeSendEvent(
            getEventBuilder(
                "card_show",
                CardShowEventBuilder(
                    screen = getCategoryScreenName(categoryId).orEmpty(),
                    cardId = cardId.orEmpty(),
                    cardGid = cardGid,
                    cardName = cardName.orEmpty(),
                    cardIndex = position,
                    cardType = cardType,
                    shelfIndex = shelfParams?.shelfIndex.orEmpty(),
                    shelfName = shelfParams?.shelfName.orEmpty(),
                    shelfId = shelfParams?.shelfId ?: categoryId.orEmpty(),
                ),
            ),
        )
    }

    /** Sends "card_click" for a card chosen on the category screen [categoryId]. */
    fun onCardInCategoryClicked(
        cardId: String?,
        cardGid: String?,
        cardName: String?,
        position: Int,
        cardType: CardType,
        categoryId: String?,
    ) {
        // Unlike the show event, the stored shelf index string is converted to `Int` (`"3"` gives
        // 3, `""` gives `null`), and missing values stay `null` instead of `""`.
        val shelfParams = googleAnalyticsLocalInfoRepo.currentShelfParams
        maybeSendEvent(
            getEventBuilder(
                "card_click",
                CardClickEventBuilder(
                    screen = getCategoryScreenName(categoryId).orEmpty(),
                    cardId = cardId,
                    cardGid = cardGid,
                    cardName = cardName.orEmpty(),
                    cardIndex = position,
                    cardType = cardType,
                    shelfIndex = shelfParams?.shelfIndex?.toIntOrNull(),
                    shelfName = shelfParams?.shelfName,
                    shelfId = shelfParams?.shelfId ?: categoryId,
                ),
            ),
        )
    }

    /**
     * Sends "card_show" for a card seen on screen. Screens name the card, shelf and content by
     * different parameters; the first one given fills each event field, the rest go out as extra
     * parameters.
     */
    fun onCardShowed(
        screen: String? = null,
        cardId: String? = null,
        cardGid: String? = null,
        cardName: String? = null,
        cardIndex: Int? = null,
        cardType: CardType? = null,
        shelfIndex: String? = null,
        shelfName: String? = null,
        shelfId: String? = null,
        contentId: String? = null,
        contentGid: String? = null,
        contentName: String? = null,
        contentType: PlaybackContentType? = null,
        screenName: String? = null,
        cardGlobalId: String? = null,
        cardPosition: Int? = null,
        shelfPosition: String? = null,
        vodType: String? = null,
        vodId: String? = null,
        vodName: String? = null,
        idContentHuawei: String? = null,
        idContentVitrina: String? = null,
        titleContent: String? = null,
        positionInTheShelf: Int? = null,
        shelf: CardType? = null,
        playbackContentType: PlaybackContentType? = null,
        cardContentType: PlaybackContentType? = null,
        channelCardId: String? = null,
        channelCardGid: String? = null,
        channelCardName: String? = null,
        cardShape: String? = null,
        mgwLink: String? = null,
        searchLine: String? = null,
        nameTopicMenu: String? = null,
        nameCategoryMenu: String? = null,
        placeReaction: String? = null,
    ) {
        // Each field takes its first non-null candidate. For example, with `cardIndex` and
        // `cardPosition` `null` and `positionInTheShelf` 4, the index is 4; with all three `null`
        // it is 0. The card type defaults to `CardType.STATIC`, and a single `cardShape` is
        // wrapped into a one-element list.
        val builder = CardShowEventBuilder(
            screen = screen ?: screenName.orEmpty(),
            cardId = cardId ?: idContentHuawei.orEmpty(),
            cardGid = cardGid ?: cardGlobalId ?: idContentVitrina,
            cardName = cardName ?: titleContent.orEmpty(),
            cardIndex = cardIndex ?: cardPosition ?: positionInTheShelf ?: 0,
            cardType = cardType ?: shelf ?: CardType.STATIC,
            shelfIndex = shelfIndex ?: shelfPosition.orEmpty(),
            shelfName = shelfName.orEmpty(),
            shelfId = shelfId.orEmpty(),
            contentId = contentId ?: vodType,
            contentGid = contentGid ?: vodId,
            contentName = contentName ?: vodName,
            contentType = contentType ?: playbackContentType ?: cardContentType,
            channelId = channelCardId,
            channelGid = channelCardGid,
            channelName = channelCardName,
            cardShape = cardShape?.let { listOf(it) },
            linkJson = mgwLink,
            term = searchLine,
        )
        // These three values have no builder field, so they travel as extra parameters.
        builder.appendIfNotNull(
            mapOf(
                "name_topic_menu" to nameTopicMenu, "name_category_menu" to nameCategoryMenu,
                "place_reaction" to placeReaction,
            ),
            overwrite = false,
        )
        maybeSendEvent(getEventBuilder("card_show", builder))
    }

    /**
     * Sends "card_click" for a chosen card. Screens name the card, shelf, content and channel by
     * different parameters; the first one given fills each event field, the rest go out as extra
     * parameters.
     */
    fun onCardClicked(
        screen: String? = null,
        cardId: String? = null,
        cardGid: String? = null,
        cardName: String? = null,
        cardIndex: Int? = null,
        cardType: CardType? = null,
        shelfIndex: Int? = null,
        shelfName: String? = null,
        shelfId: String? = null,
        contentId: String? = null,
        contentGid: String? = null,
        contentName: String? = null,
        contentType: PlaybackContentType? = null,
        screenName: String? = null,
        id: String? = null,
        code: String? = null,
        title: String? = null,
        name: String? = null,
        positionNumber: Int? = null,
        type: CardType? = null,
        shelfSequenceId: Int? = null,
        selectId: String? = null,
        selectCode: String? = null,
        selectTitle: String? = null,
        type2: PlaybackContentType? = null,
        idContentHuawei: String? = null,
        idContentVitrina: String? = null,
        titleContent: String? = null,
        positionInTheShelf: Int? = null,
        shelf: CardType? = null,
        subcategoryId: String? = null,
        gid: String? = null,
        rowIndex: Int? = null,
        rowName: String? = null,
        analyticsCardShapes: List<String>? = null,
        deeplink: String? = null,
        playbackContentType: PlaybackContentType? = null,
        channelId: String? = null,
        channelGid: String? = null,
        channelName: String? = null,
        eventId: String? = null,
        channelTitle: String? = null,
        typeCard: CardType? = null,
        blockId: String? = null,
        blockTitle: String? = null,
        blockName: String? = null,
        blockPos: Int? = null,
        blockType: CardType? = null,
        shelfPos: Int? = null,
        categoryPosition: Int? = null,
        categoryName: String? = null,
        categoryUid: String? = null,
        searchLine: String? = null,
        nameTopicMenu: String? = null,
        nameCategoryMenu: String? = null,
        placeReaction: String? = null,
    ) {
        // Candidates are tried left to right. For example, with `cardName` and `title` `null` and
        // `name` `"X"`, the card name is `"X"`; if all are `null`, it ends at `channelTitle` or
        // `""`. `channelTitle` also feeds `channelName`, so one value can fill both fields.
        // `cardIndex`, `shelfIndex` and ids may stay `null`.
        val builder = CardClickEventBuilder(
            screen = screen ?: screenName.orEmpty(),
            cardId = cardId ?: id ?: idContentHuawei ?: subcategoryId ?: blockId,
            cardGid = cardGid ?: code ?: idContentVitrina ?: gid ?: blockTitle,
            cardName = cardName ?: title ?: name ?: titleContent ?: blockName ?: channelTitle.orEmpty(),
            cardIndex = cardIndex ?: positionNumber ?: positionInTheShelf ?: blockPos,
            cardType = cardType ?: type ?: shelf ?: typeCard ?: blockType ?: CardType.STATIC,
            shelfIndex = shelfIndex ?: shelfSequenceId ?: rowIndex ?: shelfPos ?: categoryPosition,
            shelfName = shelfName ?: rowName ?: categoryName,
            shelfId = shelfId ?: categoryUid,
            contentId = contentId ?: selectId,
            contentGid = contentGid ?: selectCode,
            contentName = contentName ?: selectTitle,
            contentType = contentType ?: type2 ?: playbackContentType,
            channelId = channelId,
            channelGid = channelGid ?: eventId,
            channelName = channelName ?: channelTitle,
            cardShape = analyticsCardShapes,
            linkJson = deeplink,
            term = searchLine,
        )
        builder.appendIfNotNull(
            mapOf(
                "name_topic_menu" to nameTopicMenu, "name_category_menu" to nameCategoryMenu,
                "place_reaction" to placeReaction,
            ),
            overwrite = false,
        )
        maybeSendEvent(getEventBuilder("card_click", builder))
    }

    /**
     * Sends "player_error" for a failed playback of a VOD (content values) or of a channel
     * (programme and channel values).
     */
    fun onPlayerError(
        contentType: PlaybackContentType? = null,
        provider: ContentProvider? = null,
        contentId: String? = null,
        contentName: String? = null,
        contentGid: String? = null,
        season: Int? = null,
        episode: Int? = null,
        playerMetrics: PlayerMetrics? = null,
        movieStoryType: AnalyticMovieStoryType? = null,
        errorCode: String? = null,
        errorMessage: String? = null,
        isPlaying: Boolean? = null,
        isLoading: Boolean? = null,
        playbackType: PlaybackContentType? = null,
        programmeId: String? = null,
        programmeName: String? = null,
        channelId: String? = null,
        channelName: String? = null,
        errorDescription: String? = null,
        isContentError: Boolean? = null,
    ) {
        // Channel playback fills the content fields from the programme values, and
        // `errorDescription` stands in for a missing `errorMessage`. `isLoading` falls back to
        // `isContentError`.
        maybeSendEvent(
            getEventBuilder(
                "player_error",
                PlayerErrorEventBuilder(
                    contentType = contentType ?: playbackType,
                    provider = provider,
                    contentId = contentId ?: programmeId,
                    contentName = contentName ?: programmeName,
                    contentGid = contentGid,
                    season = season,
                    episode = episode,
                    channelId = channelId,
                    channelName = channelName,
                    playerMetrics = playerMetrics,
                    type = movieStoryType,
                    errorCode = errorCode,
                    errorMessage = errorMessage ?: errorDescription,
                    isPlaying = isPlaying,
                    isLoading = isLoading ?: isContentError,
                ),
            ),
        )
    }

    /**
     * `"trailer_start"` is not in the name table, so delivery depends on the builder's own
     * senders.
     */
    fun onTrailerStart(contentId: String, contentGid: String, contentName: String, screen: String) {
        maybeSendEvent(
            getEventBuilder(
                id = "trailer_start",
                newBuilderIfNotFount = TrailerStartEventBuilder(contentId, contentGid, contentName, screen),
            ),
        )
    }

    /**
     * `"content_card_error"` is in the name table, so the event goes to the app-metrica sender and
     * its duplicate.
     */
    fun onContentCardError(errorMessage: String, contentId: String) {
        maybeSendEvent(
            getEventBuilder(
                id = "content_card_error",
                newBuilderIfNotFount = ContentCardErrorEventBuilder(errorMessage, contentId),
            ),
        )
    }

    /**
     * The screen depends only on which tab is shown: `"/channels/online"` or `"/channels"`.
     */
    fun onTvTabSwitched(isOnlineShown: Boolean) {
        val screenName = if (isOnlineShown) "/channels/online" else "/channels"
        maybeSendEvent(
            getEventBuilder(
                "tv_filter_tap",
                TvFilterTapEventBuilder(screenName),
            ),
        )
    }

    /**
     * `isTimeverse` decides between `Cause.ECOSYSTEM` and the other `Cause` constant.
     */
    fun onUserInfo(name: String, isTimeverse: Boolean) {
        val cause = if (isTimeverse) Cause.ECOSYSTEM else Cause.HUAWEI
        maybeSendEvent(
            getEventBuilder(
                "user_info_get",
                UserInfoGetEventBuilder(cause, name),
            ),
        )
    }

    /**
     * Under the cache lock, returns the first cached builder whose `eventName` equals `id`. The
     * inner `return it` leaves the function at once, so a found builder is returned as it is, and
     * the newly built one, with its arguments, is discarded. Only when nothing matches is the new
     * builder cached and returned. Reuse works only if `id` equals the new builder's own
     * `eventName`.
     */
    fun getEventBuilder(id: String, newBuilderIfNotFount: EventBuilder): EventBuilder {
        synchronized(eventBuilders) {
            val current = eventBuilders.find { it.eventName == id }
            return (current?.let { return it } ?: newBuilderIfNotFount).also {
                if (current == null) eventBuilders.add(it)
            }
        }
    }

    /**
     * Holds builders not yet sent. Access goes through `synchronized` on this list in both
     * `getEventBuilder` and `maybeSendEvent`, and entries leave only when `maybeSendEvent` finds
     * them ready.
     */
    val eventBuilders = ArrayList<EventBuilder>()

    /**
     * `final`, so subclasses cannot change the delegation.
     */
    final override fun setCustomerId(customerId: String?) {
        eventConfigurator.setCustomerId(customerId)
        Timber.tag(TAG).logForDebugOrQa("set customer id to = $customerId")
    }

    final override fun updateProfile() {
        eventConfigurator.updateProfile()
        Timber.tag(TAG).logForDebugOrQa("updating profile")
    }

    companion object {
        private const val TAG = "[AnalyticService]"
    }

    /**
     * Plain string template; `"sport"` gives `"/channels/sport"`.
     */
    fun getTvCategoryScreenName(tvCategoryType: String): String {
        return "/channels/$tvCategoryType"
    }

    /**
     * Nothing happens when `isClickable` is `false`; otherwise the popup name
     * `"premium_popup_new"` is passed along with the action.
     */
    fun sendPremiumPopupClose(popupAction: String, isClickable: Boolean) {
        if (isClickable) {
            sendPopupClose("premium_popup_new", popupAction)
        }
    }
}
