package ru.elsavo.common_api.dependency_invesrion;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface ChannelSearchActivityProvider {}
