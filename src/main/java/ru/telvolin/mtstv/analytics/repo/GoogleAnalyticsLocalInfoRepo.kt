package ru.telvolin.mtstv.analytics.repo

import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.analytics.service.ShelfAnalyticParams
import ru.elsavo.common_api.entity.CardMetrics

/**
 * Репозиторий для хранения данных аналитики (Google и AppMetrica), которые нужно сохранить "между" событиями.
 */
class GoogleAnalyticsLocalInfoRepo {

    /*################### ДЛЯ УЧЕТА ПОСЛЕДНЕГО ЭКРАНА, ЧТОБЫ БЫЛ УЧЕТ РЕФЕРЕРА ##################*/

    // последняя  посещенная карточка
    var openedCardMetrics: CardMetrics? = null

    //экран с которого осуществлялся переход в оплату
    var purchaseReferer: String? = null

    // текущий основной таб
    var mainTabScreen: String? = null

    // предыдущий экран (реферер)
    var screenReferer: String? = null

    /**
     * Setting an empty value leaves screenReferer as it was, and setting the same screen twice
     * makes it its own referer, e.g. "a" then "a" gives referer "a".
     */
    var screenNameMtsOpenScreen: String = ""
        set(value) {
            // предыдущее непустое значение становится реферером
            if (field.isNotEmpty())
                screenReferer = field
            field = value
        }

    var loginScreenReferer: String = ""
    var authSessionId: String = ""

    /*################### ДЛЯ ЭКРАНОВ ПОДПИСКИ ##################*/
    var screenNameSubscribe: String = ""

    var currentShelfParams: ShelfAnalyticParams? = null

    /*################### ДЛЯ ЭКРАНОВ СОБЫТИЙ ПРИМЕНЕНИЯ ФИЛЬТРОВ ##################*/
    var filterShelfName: String = ""
    var filterShelfId: String = ""

    /**
     * Keys and values are untyped, and the value stays null until assigned.
     */
    var appliedFilters: Map<*, *>? =
        null

    var filterScreen: String = ""

    /**
     * These start as WEBSSO and SMS, and nothing in this class resets them.
     */
    var loginSuccessAuthType = AuthType.WEBSSO
    var loginSuccessAuthCaseType = AuthCaseType.SMS
}
