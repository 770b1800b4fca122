package ru.drateza.drateza_player.platform_impl.securitylevelselector;

/**
 * Final and declares no members, so it holds no state or behaviour of its own.
 */
public final class DefaultSecurityLevelSelector {}
