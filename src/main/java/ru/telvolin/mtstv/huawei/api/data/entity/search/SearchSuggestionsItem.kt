package ru.telvolin.mtstv.huawei.api.data.entity.search

/** A search keyword the platform suggests for what the user has typed. */
data class SearchSuggestionsItem(val keyword: String)
