package ru.elsavo.common_api.dom;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface ShouldHideUnsubscribedChannels {}
