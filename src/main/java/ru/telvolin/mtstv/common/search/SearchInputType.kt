/*
 * Tags how a search query was entered and is stored next to it in SearchData.
 */
package ru.telvolin.mtstv.common.search

enum class SearchInputType {
    KEYBOARD,
    VOICE,
    PROMPT
}
