package ru.telvolin.mtstv.huawei.api.data.entity.report;

import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType;

/**
 * Playback result passed to reportChannelStarted; its getters are all that report can read.
 */
public interface PlayChannelEntity {

    String getPlayURL();

    String getChannelId();

    String getPlaybillId();

    BusinessType getBusinessType();

    String getMediaId();

    String getExternalId();

}
