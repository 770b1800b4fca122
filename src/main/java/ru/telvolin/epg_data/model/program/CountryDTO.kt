/*
 * Plain country data holder: a string id and its name.
 */
package ru.telvolin.epg_data.model.program

data class CountryDTO(val id: String, val name: String)
