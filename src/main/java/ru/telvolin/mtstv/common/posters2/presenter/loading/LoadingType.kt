/*
 * Names the row kinds that LoadingPresenterSelector can pick a loading layout for.
 */
package ru.telvolin.mtstv.common.posters2.presenter.loading

enum class LoadingType {
    BANNER, FAVOURITES_VOD, FAVOURITES_TV, UNFINISHED, NOW_AT_TV, MVP_CATCHUP, SUPER_SHELF, VOD, BOOK
}
