/*
 * Names three shelf variants: DEFAULT, BOOK and TV.
 */
package ru.telvolin.mtstv.common.posters2.category_details

enum class DetailsShelfType {
    DEFAULT, BOOK, TV
}
