/*
 * Compile-time constants for the Huawei API layer: string keys, paging sizes, default URLs,
 * subject identifiers and sentinel values. Some counts appear twice, once as a String and once as
 * an Int, and nothing ties each pair together. Constants marked internal are visible only inside
 * this Kotlin module.
 */
package ru.elsavo.huawei_api.data

const val PLATFORM_USERNAME = "platform_username"

const val PLATFORM_PASSWORD = "platform_password"

const val ENTER_PIN = "admin_enter_pin"

const val PLATFORM_CURRENT_PARENT_CONTROL_RATING = "current-parent-control-rating"

const val VUID_KEY: String = "vuid"

const val IS_FIRST_EPG_SHOW_KEY: String = "is-first-epg-show"

const val IS_FIRST_EVP_AUTH_KEY: String = "is-first-evp-auth"

const val HAS_PREMIUM_KEY: String = "hasPremium"

const val WEB_SSO_ID: String = "webSSOId"

/**
 * A zero offset kept as text, alongside the other *_STR counts.
 */
const val ZERO_OFFSET_STR = "0"

/**
 * Text form of the same channel count as CHANNEL_COUNT_MAX (30). The two are separate literals, so
 * changing one leaves the other as it is.
 */
const val CHANNEL_COUNT_STR = "30"

const val CHANNEL_COUNT_MAX = 30
/**
 * Максимальный интервал выборки программы передач, в часах.
 */
const val PLAYBILL_RANGE_HOURS = 3

/** Максимальное количество хранимых профилей */
const val MAX_PROFILES_COUNT = 3

/**
 * A default count held only as text, with no Int counterpart in this file.
 */
const val DEFAULT_COUNT_STR = "49"

const val MAX_COUNT = 999
const val VOD_BATCH_MAX_COUNT = 50

/**
 * Same pairing as the channel count: 100 as text and 100 as Int, kept in step by hand.
 */
const val PLAYBILL_COUNT_STR = "100"
const val PLAYBILL_COUNT = 100

const val TV_HOUSE_BASE_URL = "https://house.example/"
const val DEFAULT_SUPPORT_URL = "https://cms.example/"


const val USER_AGREEMENT_URL = "http://images.example/files/2014/11/Work-in-progress-1024x603.png"

/**
 * A Russian-language text value rather than an identifier-style key like its neighbours.
 */
const val CHANNEL_FAVORITES = "Любимые телеканалы"

const val AD_DEFAULT_SUBJECT = "bvodalotoftvv1"
const val AD_COMPANY_URL = "https://portal.example/assets/fmp-2020-06/company-atv.html"
const val AD_COMPANY_SUBJECT_KEY = "summerActionDeeplinkProduct"
const val AD_COMPANY_SHOW_FLAG = "showAdFlag"
const val AD_COMPANY_SUBSCRIPTION_FLAG = "subscriptionFlag"

const val USER_AGREEMENT_CHANGE_FLAG = "user_agreement_change_flag"

const val CHANNEL_GENRES_SUBJECTS_ROOT = "channelGenresSubjectsRoot"
const val MAIN_SUBJECTS_ID = "mainPageSubjects"
const val MAIN_PRIME_SUBJECTS_ID = "mainPageSubjectsPrime"

const val AUTH_TIMESTAMP = "auth_timestamp"

const val SUPPORT_URL_KEY = "SupportURL"

const val SALES_PERSON_CODE = "salesPersonCode"
/**
 * Paired with SALES_PERSON_CODE by the KEY/DEFAULT naming also used for the banner and subject
 * constants below.
 */
const val SALES_PERSON_CODE_DEFAULT = "QWERTY"

const val DEFAULT_RECOMMENDATIONS_URL = "https://recs.example/api/v2/"
const val RECOM_ENABLED_KEY = "RecmUpdatesEnabled"
const val RECOM_URL_KEY = "RecmEngineUrl"
const val RECOM_PLATFORM_ID_KEY = "RecmPlatformId"
const val RECOMMENDATION_SCREEN_ID = "1"
const val RECOMMENDATION_CATEGORY_ID = "2"

const val LABEL_TYPE = "labelType"
const val LABEL_PROMO = "labelPromo"
const val LABEL_LOGO = "labelLogo"

const val MEDIA_FILES_KEY = "mediaFiles"
const val PICTURE_KEY = "picture"
const val CUSTOM_FIELDS_KEY = "customFields"
const val BANNERS_BASE_URL_KEY = "banners-base-url"
const val BANNERS_BASE_URL_DEFAULT = "/CPS/images/universal/film"
/**
 * Root subject keys, each followed by a *_DEFAULT_VALUE constant with the same prefix.
 */
const val SUBJECT_FILMS_ROOT_ID = "moviesRootSubject"
const val SUBJECT_FILMS_ROOT_DEFAULT_VALUE = "movies"
const val SUBJECT_SERIES_ROOT_ID = "showsRootSubject"
const val SUBJECT_SERIES_ROOT_DEFAULT_VALUE = "shows"
const val SUBJECT_NOVELTIES_ID = "allMoviesSubject"
const val SUBJECT_NOVELTIES_DEFAULT_VALUE = "moviesNovelties"
const val SUBJECT_FILTER_CATEGORIES = "moviesGenresRootSubject"
const val IS_ENCRYPTED_KEY = "encrypt"
const val SUBJECT_BANNER_BASE_IMAGE_URL_VALUE = "bannerImageBaseUrl"

const val SUBJECT_A_LA_CARTE = "packagesAlacarteRoot"

const val SUBJECT_ID_ALL_CONTENT_KEY = "allContent"

const val PLATFORM_CURRENT_PARENT_CONTROL_RATING_PIN_CODE = "current-parent-control-rating-pin-code"

const val DEFAULT_VOD_FILTER = "defaultVODFilter"
const val VOD_FILTER = "VODFilter"
const val DEFAULT_VOD_EXCLUDER = "defaultVODExcluder"
const val VOD_EXCLUDER = "VODExcluder"
const val SEARCH_FILTER = "searchFilter"
const val SEARCH_EXCLUDER = "searchExcluder"
const val PREMIUM_TYPE = "premiumType"

const val HOME_SUBJECT_IDS = "livetv_home_subject_ids"

const val TVH_REFRESH_TOKEN = "tvh_refresh_token"
const val TVH_ACCOUNT_NUMBER = "tvh_account_number"
const val TVH_NETWORK_TYPE = "tvh_network_type"
const val TVH_LEASE_TYPE = "tvh_lease_type"
const val TVH_CONFIRMATION_CODE = "tvh_confirmation_code"
const val TVH_PHONE = "tvh_phone"

/**
 * From here on, the internal constants cannot be referenced from other modules, unlike the public
 * ones above.
 */
internal const val LOCAL_SUBSCRIPTIONS_CACHE = "local_subscriptions_cache"

internal const val DECLINED_SUBSCRIPTIONS = "declinedSubscriptions"

internal const val IS_SUBSCRIBER_BLOCKED = "is_subscriber_blocked"

internal const val ALLOW_ADVERTISING = "allow_advertising"

internal const val STB_NOTIFY_FLAG = "stb_notify_flag"

internal const val FIRST_LOGIN = "is_first_login"

internal const val SELECT_PROFILE_FLAG = "select_profile_flag"

internal const val ECO_PROFILE_AVATAR = "ecoProfileAavatar"
internal const val ECO_PROFILE_NAME = "ecoProfileName"

internal const val OTA_UPDATE_URL_CUSTOM_CONFIG_KEY = "otaUpdateURL"

internal const val INTERNET_CHECK_URL = "iCheck"

internal const val LICENSE_URL_KEY = "license-url"

/**
 * Sentinels of -1 marking an Int or Long that holds no valid value.
 */
const val INVALID_INT = -1
const val INVALID_LONG = -1L

/**
 * Default heartbeat interval of 300000, declared as a Long so it fits where a Long is expected.
 */
internal const val PLAY_HEARTBEAT_DEFAULT_INTERVAL: Long = 300000L
internal const val DVB_LOCAL_PROFILE_KEY: String = "dvb-local-profile"
