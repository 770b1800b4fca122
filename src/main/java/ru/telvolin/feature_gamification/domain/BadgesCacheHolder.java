/*
 * Holds one badge list shared across threads through a volatile field; the list is null until it
 * is assigned.
 */
package ru.telvolin.feature_gamification.domain;

import java.util.List;

public final class BadgesCacheHolder {

    public volatile List<ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge> badgesCache = null;
}
