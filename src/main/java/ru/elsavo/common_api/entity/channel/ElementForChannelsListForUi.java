/*
 * An empty interface, so any class may implement it without extra code.
 */
package ru.elsavo.common_api.entity.channel;

public interface ElementForChannelsListForUi {}
