package ru.elsavo.common_api.entity.channel;

import java.util.List;

import ru.elsavo.common_api.entity.SearchShelfMetrics;
import ru.elsavo.common_api.entity.channel.ott.OttData;

/**
 * Mostly read-only. Only passive focus, playbill, playing-now and search metrics can change after
 * creation.
 */
public interface ChannelForUi extends ElementForChannelsListForUi {
    String getBgIconUrl();

    String getBwIconUrl();

    List getCategories();

    String getEpgId();

    long getId();

    String getName();

    int getNumber();

    int getNumericChannelRating();

    OttData getOttData();

    String getPlatformId();

    PlaybillDetailsForUI getPlaybill();

    String getRatingName();

    SearchShelfMetrics getSearchShelfMetrics();

    long getTifId();

    boolean isBlocked();

    boolean isFavorite();

    boolean isPassiveFocus();

    boolean isPlayingNow();

    boolean isRadio();

    boolean isSubscribed();

    boolean isVisibleInList();

    void setPassiveFocus(boolean value);

    void setPlaybill(PlaybillDetailsForUI playbill);

    /**
     * Takes no flag, so this interface can set playing-now but cannot clear it.
     */
    void setPlayingNow();

    void setSearchShelfMetrics(SearchShelfMetrics searchShelfMetrics);
}
