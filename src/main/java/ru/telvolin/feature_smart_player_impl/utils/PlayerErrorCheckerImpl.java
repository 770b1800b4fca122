/*
 * Implements PlayerErrorChecker while declaring no members of its own.
 */
package ru.telvolin.feature_smart_player_impl.utils;

import ru.telvolin.mtstv.common.media.tv.utils.PlayerErrorChecker;

public final class PlayerErrorCheckerImpl implements PlayerErrorChecker {
}
