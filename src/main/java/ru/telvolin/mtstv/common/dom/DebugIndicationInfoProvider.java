/*
 * Declares an empty final class with no fields or methods.
 */
package ru.telvolin.mtstv.common.dom;

public final class DebugIndicationInfoProvider {
}
