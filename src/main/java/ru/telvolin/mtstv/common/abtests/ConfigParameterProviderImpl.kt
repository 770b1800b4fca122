/*
 * Answers feature-flag, A/B-experiment and configuration-report queries by reading string values
 * from remote config providers. Every lookup goes through getConfigParameter, which either returns
 * the given default at once or picks the cached or non-cached provider. Typed accessors then parse
 * the returned string, mostly as a strict "true"/"false" boolean, an exact match against a fixed
 * value, or a comma list. Experiment descriptors in the companion object carry key, default,
 * variant strings and the noCached choice into the experiment methods. getConfiguration narrows
 * the cached provider's full value list to a key set, and getConfigurationReport turns that map
 * into text.
 */
package ru.telvolin.mtstv.common.abtests

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.api.Variant
import ru.telvolin.mtstv.ab_features.core.entity.RemoteConfigParameter
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.common.utils.toListSplitByComma
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

/**
 * Both interfaces are served by the same lookups, so forceDefault and noCached behave the same for
 * every caller. noCachedConfigProvider is optional; without it, non-cached reads use
 * remoteConfigProvider.
 */
class ConfigParameterProviderImpl(
    private val remoteConfigProvider: RemoteConfigProvider,
    internal val stringProvider: StringProvider,
    private val noCachedConfigProvider: RemoteConfigProvider? = null
) : ConfigParameterProvider, ConfigParametersProvider {

    // With forceDefault the remote config is not asked; noCached prefers the non-cached provider when it is set.
    override fun getConfigParameter(
        key: String,
        default: String,
        forceDefault: Boolean,
        noCached: Boolean
    ): String {
        // This check comes first, so forceDefault wins even when noCached is also true, and no
        // provider is touched.
        if (forceDefault) return default
        // The elvis binds inside the first branch. For example, noCached = true with no
        // noCachedConfigProvider falls back to remoteConfigProvider, and noCached = false always
        // uses remoteConfigProvider.
        val provider = if (noCached) noCachedConfigProvider ?: remoteConfigProvider else remoteConfigProvider
        return provider.getParameter(key, default)
    }

    /** The raw value of [key]; null when the config has none. */
    override fun getStringConfigParameter(key: String): String? =
        getConfigParameter(key).takeIf { it.isNotEmpty() }

    /**
     * The experiment's own default string is passed as the lookup default, and its noCached flag
     * selects the provider.
     */
    override fun getBooleanExperimentValue(experiment: Experiment): Boolean {
        val alias = experiment.experimentKey
        val value = getConfigParameter(
            alias,
            experiment.default,
            noCached = experiment.noCached
        )
        // The two parses differ. toBooleanStrictOrNull accepts only exact "true" or "false", so a
        // remote "TRUE" or "1" falls through to the default. toBoolean is case-insensitive, so a
        // default of "True" gives true.
        return value.toBooleanStrictOrNull() ?: experiment.default.toBoolean()
    }

    /**
     * The value is compared by exact string equality against variantA, then B, then C. The first
     * match wins, so equal variant strings always resolve to the earlier variant, and anything
     * unmatched gives DEFAULT.
     */
    override fun getExperimentVariant(experiment: Experiment): Variant {
        val value = getConfigParameter(
            key = experiment.experimentKey,
            default = experiment.default,
            noCached = experiment.noCached
        )
        return when (value) {
            experiment.variantA -> Variant.VARIANT_A
            experiment.variantB -> Variant.VARIANT_B
            experiment.variantC -> Variant.VARIANT_C
            else -> Variant.DEFAULT
        }
    }

    // Parameters listed in "core_list_shared_parameter" are reported; without that list, the known keys below are.
    override fun getConfiguration(): LinkedHashMap<String, String> {
        // A blank or missing list sets sharedKeys to null, and the filter below then falls back to
        // knownKeys.
        val sharedParameter = getConfigParameter("core_list_shared_parameter")
        val sharedKeys = if (sharedParameter.isBlank()) {
            null
        } else {
            // Each piece is trimmed, so "avod, must_auth" matches both the "avod" and "must_auth"
            // keys despite the space.
            sharedParameter.toListSplitByComma().map { it.trim() }
        }
        val knownKeys = setOf(
            AUTH_PIN_ONBOARDING_PROF_BY_DEFAULT_EXP.experimentKey,
            AUTH_PIN_ONBOARDING_PIN_BY_DEFAULT_EXP.experimentKey,
            AUTH_PARTY_STATION.experimentKey,
            "original_screensaver_enabled",
            "similar_shelf_source",
            "avod",
            "moneta_avod_extended",
            "vitrina_avod_display_enabled",
            "Auth_start_profile_choose",
            "Auth_delete_acc_enabled",
            "AI_Voices_similar_enable",
            "vitrina_content_card_provider",
            "Auth_google_account_data_enabled",
            "filter_api_provider",
            "show_no_internet_screen",
            "Auth_animation_suc",
            "CIS_authorization_enabled",
            "show_catchup_bookmark",
            "moneta_qrcard_enabled",
            "ai_voices_child_mode_slider_enabled",
            "vitrina_use_rkn_pin_cache",
            "moneta_cashback_hide",
            "player_is_mediavitrina_analytics_enabled",
            "moneta_subscription_price_visible",
            "player_tv_iptv_switch_mode",
            "player_tv_subtitles",
            "moneta_promocode_iptv_visible",
            "moneta_promocode_dvbc_visible",
            "subscriptions_design",
            "vitrina_check_pc_pin",
            "vitrina_check_rkn_pin",
            "cold_warm_start_enabled",
            "hw_show_tv_bookmarks_tab",
            "moneta_chicken_sort",
            "moneta_parent_pin_enable",
            "new_purchase_enabled",
            "moneta_is_future_conditions_visible",
            "moneta_prime_onboarding",
            "auth_before_watch",
            "must_auth_hard",
            "Auth_pin_onboarding",
            "auth_pao_media_notification_message",
            "auth_type",
            "must_auth",
            "ai_voices_music_use_proxy",
            "ai_voices_shelf_books_enabled",
            "vitrina_mgw_filters_v2",
            "moneta_promocode_new_cjm_enabled",
            "AI_Voices_actors_on_pause_enabled",
            "Auth_premium_status_enabled",
            "one_step_link_card_enabled",
            "hw_favorite_channels_in_row",
            "AI_Voices_superres",
            "first_purchase_opt",
            "show_zero_series",
            "Setting_view_show_kionostories_2_0_enable",
            "moneta_subscription_button_activate",
            "Autoplay_similar_movies_enable",
            "ecosystem_profile",
            "glagne_filter",
            "original_videoshelf_enabled",
            "series_trailers_enable",
            "refresh_token_enabled",
            "Auth_websso_access_token_status",
            "swap_auth_short_token_enabled",
            "Ai_Voices_music",
            "hw_tv_timer_auto_off",
            "hw_catchup_shelf",
            "hw_catchup_shelf_status",
            "vitrina_long_click_menu",
            "hw_show_tv_guide_button",
            "hw_show_kion_channels_shelf",
            "hw_tv_page_from_mgw",
            "hw_now_on_tv_shelf_from_mgw",
            "hw_channels_shelf_from_mgw",
            "search_api_provider",
            "moneta_evlatix_promo_subs_1rub",
            "moneta_haierdevices_promo_subs_1rub",
            "moneta_tcldevices_promo_subs_1rub",
            "moneta_kvantdevices_promo_subs_1rub",
            "moneta_xiaomidevices_promo_subs_1rub",
            "moneta_hyundaidevices_promo_subs_1rub",
            "hw_auto_off_tv_time_period",
            "hw_time_to_display_auto_off",
            "moneta_content_quantity_enabled",
            "moneta_short_svod_wo_subs",
            "moneta_short_svod_trial",
            "moneta_is_svodpreview_price_visible",
            "Auth_pin_redisign_enabled",
            AUTH_NOT_ASK_AGAIN.experimentKey,
            AUTH_PARTY_STATION.experimentKey,
            "vitrina_bookmarks_provider",
            "vitrina_favorite_vod_provider",
            "core_rx_io_thread_limit",
            "moneta_promocode_for_days_before_end",
            "moneta_promo_days_before_end",
            "moneta_long_promo",
            "player_is_catch_custom_drm_exception",
            "player_core_drm_dont_use_multi_session",
            "player_core_bandwidth_feature_enabled",
            "player_core_bandwidth_life_time",
            "player_core_is_enable_observation_exo_player_provider",
            "player_core_amount_observation_exo_player_provider",
            "player_core_enable_player_provider",
            "player_core_enable_decoder_fallback",
            "player_core_extension_renderer_mode_enabled",
            "player_core_enable_async_media_codec_queueing",
            "player_core_sync_codec_interactions_with_queueing",
            "player_core_release_timeout_enabled",
            "player_core_release_timeout",
            "player_core_detach_surface_timeout_enabled",
            "player_core_detach_surface_timeout",
            "player_core_can_send_media_codec_error_event",
            "player_core_mgw_meta",
            "hw_channels_meta_from_mgw",
            "hw_programs_meta_from_mgw",
            "hw_fav_channels_meta_from_mgw"
        )
        // Only remoteConfigProvider is read here, never the non-cached one. When sharedKeys is
        // present it alone decides, and knownKeys is ignored. LinkedHashMap keeps the order of
        // getAllValues. If a key repeats, the later value replaces the earlier one but keeps the
        // first position.
        @Suppress("UNCHECKED_CAST")
        return (remoteConfigProvider.getAllValues() as List<RemoteConfigParameter>)
            .filter { parameter -> sharedKeys?.contains(parameter.key) ?: knownKeys.contains(parameter.key) }
            .associateTo(LinkedHashMap()) { parameter -> parameter.key to parameter.value }
    }

    /**
     * Keys with an empty value are dropped, and the rest keep map order. For example, avod=true
     * and must_auth="" give ["avod:true"].
     */
    override fun getConfigurationReport(): ArrayList<String> {
        return getConfiguration().toList()
            .filter { it.second.isNotEmpty() }
            .mapTo(ArrayList()) { "${it.first}:${it.second}" }
    }

    /**
     * The flag is true only for the exact string "true"; "1", "True" or an empty value all give
     * false. The strict-boolean accessors below follow the same rule.
     */
    fun isHwShowTvGuideCard(): Boolean {
        return getConfigParameter("hw_show_tv_guide_button").toBooleanStrictOrNull() ?: false
    }

    override fun isPopupLoginEnabled(): Boolean {
        return getConfigParameter("auth_before_watch").toBooleanStrictOrNull() ?: false
    }

    fun isWebSSO(): Boolean {
        // "websso" is passed as the default, so whenever the provider returns that default the
        // result is true.
        return getConfigParameter("auth_type", "websso") == "websso"
    }

    fun isAvodEnabled(): Boolean {
        return getConfigParameter("avod").toBooleanStrictOrNull() ?: false
    }

    fun isAvodAndFreeEnabled(): Boolean {
        val vitrinaAvodConfig = getConfigParameter("moneta_avod_extended")
        // Only "1" and "2" count as enabled; "0", "3" or an empty value give false.
        return vitrinaAvodConfig == "2" || vitrinaAvodConfig == "1"
    }

    fun isVitrinaAvodEnabled(): Boolean {
        // All three flags must be true. Evaluation stops at the first false, so the avod keys are
        // read only when the display flag is "true".
        return (getConfigParameter("vitrina_avod_display_enabled").toBooleanStrictOrNull() ?: false) && isAvodEnabled() && isAvodAndFreeEnabled()
    }

    override fun isVitrinaLongClickEnabled(): Boolean {
        return getConfigParameter("vitrina_long_click_menu").toBooleanStrictOrNull() ?: false
    }

    fun isContentScreenRedesign(): Boolean {
        // This is a case-sensitive match, so "MGW" or " mgw" selects the old screen. The same
        // applies to the other == "mgw" checks.
        return getConfigParameter("vitrina_content_card_provider") == "mgw"
    }

    fun isTvPageFromMGW(): Boolean {
        return getConfigParameter("hw_tv_page_from_mgw").toBooleanStrictOrNull() ?: false
    }

    override fun isNewCJMEnabled(): Boolean {
        return getConfigParameter("new_purchase_enabled").toBooleanStrictOrNull() ?: false
    }

    fun isOnlyShortSubscriptionFromContentWithTrial(): Boolean {
        return getConfigParameter("moneta_short_svod_trial").toBooleanStrictOrNull() ?: false
    }

    fun isOnlyShortSubscriptionFromContent(): Boolean {
        return getConfigParameter("moneta_short_svod_wo_subs").toBooleanStrictOrNull() ?: false
    }

    fun isSubscriptionButtonEnabled(): Boolean {
        return getConfigParameter("moneta_subscription_button_activate").toBooleanStrictOrNull() ?: false
    }

    fun isPinToPayEnabled(): Boolean {
        return getConfigParameter("moneta_parent_pin_enable").toBooleanStrictOrNull() ?: false
    }

    fun isPurchaseSwapEnabled(): Boolean {
        return getConfigParameter("moneta_swap_purchase").toBooleanStrictOrNull() ?: false
    }

    fun isMustAuth(): Boolean {
        // "0" is passed as the default, and the result comes from the shared
        // toBooleanByOneOrDefault helper with false as its fallback.
        val value = getConfigParameter("must_auth_hard", "0")
        return value.toBooleanByOneOrDefault(false)
    }

    override fun isPromocodeIptvVisible(): Boolean {
        return getConfigParameter("moneta_promocode_iptv_visible").toBooleanStrictOrNull() ?: false
    }

    override fun isPromocodeDvbcVisible(): Boolean {
        return getConfigParameter("moneta_promocode_dvbc_visible").toBooleanStrictOrNull() ?: false
    }

    override fun isMgwBookmarksEnabled(): Boolean {
        return getConfigParameter("vitrina_bookmarks_provider") == "mgw"
    }

    override fun isMgwFavoriteVodEnabled(): Boolean {
        return getConfigParameter("vitrina_favorite_vod_provider") == "mgw"
    }

    fun isAuthPinRedesignEnabled(): Boolean {
        return getConfigParameter("Auth_pin_redisign_enabled").toBooleanStrictOrNull() ?: false
    }

    override fun isAuthStartProfileChoose(): Boolean {
        // noCached = true sends this read to noCachedConfigProvider when one was supplied.
        return getConfigParameter("Auth_start_profile_choose", noCached = true).toBooleanStrictOrNull()
            ?: false
    }

    companion object {

        private val NO_CACHED_EXPERIMENTS = "no_cached_expreriments".toBooleanExp(true)

        /**
         * noCached = true routes both pin-onboarding experiments through the non-cached provider
         * whenever they are read through the experiment methods.
         */
        @JvmField
        val AUTH_PIN_ONBOARDING_PIN_BY_DEFAULT_EXP = Experiment(
            "Auth_pin_onboarding_pin_by_default",
            "on",
            "off",
            noCached = true
        )

        @JvmField
        val AUTH_PIN_ONBOARDING_PROF_BY_DEFAULT_EXP = Experiment(
            "Auth_pin_onboarding_prof_by_default",
            "on",
            "off",
            noCached = true
        )

        @JvmField
        val AUTH_NOT_ASK_AGAIN = "Auth_not_ask_again".toBooleanExp()

        @JvmField
        val AUTH_PARTY_STATION = "Auth_party_station".toBooleanExp()

        /**
         * The three strings are matched against the config value in getExperimentVariant; any
         * other value yields Variant.DEFAULT.
         */
        @JvmField
        val HW_CATCHUP_SHELF_EXP = Experiment(
            "hw_catchup_shelf_status",
            "0",
            "1",
            "2"
        )

        @JvmField
        val MONETA_LONG_PROMO_EXP = Experiment(
            "moneta_long_promo",
            "0",
            "1",
            "2"
        )
    }

    /**
     * The adaptive bandwidth feature is enabled only when the value is exactly "true".
     */
    override fun isAdaptiveBandwidthFeatureEnabled(): Boolean {
        return getConfigParameter("player_core_bandwidth_feature_enabled").toBooleanStrictOrNull()
            ?: false
    }

    /**
     * Each call builds a fresh ArrayList, so a caller may change the result without affecting
     * later calls. The default list is parsed with the same rules as a remote value.
     */
    fun getFakePromoIntervals(): ArrayList<Int> {
        // Blank pieces are dropped, so "5,,10," gives [5, 10] and an empty value gives an empty
        // list. Pieces are trimmed and non-numeric ones are dropped, so "5, x, 10" gives [5, 10].
        return getConfigParameter("moneta_timetolivevalues_to_confirm", "999,1000,1002,1008,2520")
            .split(",")
            .filter { it.isNotBlank() }
            .mapNotNull { it.trim().toIntOrNull() }
            .toCollection(java.util.ArrayList())
    }
}
