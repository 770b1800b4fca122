package ru.elsavo.common_api.dom;

/**
 * Adds no members beyond the empty ShouldHideUnsubscribedChannels interface.
 */
public final class AlwaysShowUnsubscribedChannels implements ShouldHideUnsubscribedChannels {}
