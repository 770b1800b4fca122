/*
 * Declares an empty final class with no fields or methods.
 */
package ru.telvolin.mtstv.common.media.dash;

public final class TrackChooser {
}
