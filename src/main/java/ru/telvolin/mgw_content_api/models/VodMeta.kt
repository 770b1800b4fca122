package ru.telvolin.mgw_content_api.models

/** A movie or a series card from MGW; both carry the common [ContentMeta]. */
sealed interface VodMeta {
    val contentMeta: ContentMeta
}
