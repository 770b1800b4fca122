/*
 * Fixed set of page identifiers; name and valueOf use exactly these constant spellings.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

enum class PageSlug {
    MAIN,
    TV,
    MOVIES,
    SERIES,
    APPS,
    MUSIC,
    BROADCAST,
    PARTYSTATION,
}
