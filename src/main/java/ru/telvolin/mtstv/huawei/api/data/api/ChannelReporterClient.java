package ru.telvolin.mtstv.huawei.api.data.api;

import io.reactivex.Single;

import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest;

/**
 * The Single is raw, so the report's response type is not declared here.
 */
public interface ChannelReporterClient {
    Single reportChannel(ReportChannelRequest body);
}
