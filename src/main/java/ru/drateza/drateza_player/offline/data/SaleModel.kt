/*
 * Six sale models, named by the usual video-on-demand monetisation acronyms.
 */
package ru.drateza.drateza_player.offline.data

enum class SaleModel {
    EST,
    TVOD,
    FVOD,
    SVOD,
    AVOD,
    BVOD,
}
