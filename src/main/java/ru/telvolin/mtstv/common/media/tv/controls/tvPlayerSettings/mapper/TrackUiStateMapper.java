/*
 * Declares an empty final class with no fields or methods.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.mapper;

public final class TrackUiStateMapper {
}
