package ru.elsavo.common_api;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface AppVersionProvider {}
