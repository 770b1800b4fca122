/*
 * Plain genre data holder: a numeric id and its title.
 */
package ru.telvolin.epg_data.model.genre

data class GenreDTO(val id: Int, val title: String)
