package ru.telvolin.mtstv.huawei.api.data.api;

import io.reactivex.Single;

import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest;
import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelResponse;

/**
 * Channel play reports; the answer carries the play's session key.
 */
public interface ChannelReporterClient {
    Single<ReportChannelResponse> reportChannel(ReportChannelRequest body);
}
