/*
 * A final class with no members, fields or behaviour of its own.
 */
package ru.elsavo.common_api.dom;

public final class StubAdbEnabledUseCase {}
