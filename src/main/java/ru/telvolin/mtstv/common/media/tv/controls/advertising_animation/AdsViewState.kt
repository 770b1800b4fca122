/*
 * Two payload-free states: Label and Description.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

enum class AdsViewState {
    Label, Description
}
