package ru.telvolin.mtstv.common.posters2.presenter.loading

/** Placeholder card shown while a row loads; [loadingType] picks its presenter. */
data class LoadingItem(val loadingType: LoadingType)
