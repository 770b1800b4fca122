/*
 * Each definition constant carries a string code in def; the companion is empty.
 */
package ru.elsavo.common_api.entity.channel

enum class Definition(val def: kotlin.String) {

    _SD("0"),

    _HD("1"),

    _4K("2"),

    _4K_VR("21"),

    _6K_VR("22"),

    _8K_FOV_VR("23")
    ;

    companion object {
    }
}
