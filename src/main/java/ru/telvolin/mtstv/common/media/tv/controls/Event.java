/*
 * Declares an interface with no methods for implementers to provide.
 */
package ru.telvolin.mtstv.common.media.tv.controls;

public interface Event {
}
