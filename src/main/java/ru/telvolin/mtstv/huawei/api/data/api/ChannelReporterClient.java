package ru.telvolin.mtstv.huawei.api.data.api;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest;
import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelResponse;

/**
 * Channel play reports; the answer carries the play's session key.
 */
public interface ChannelReporterClient {
    @POST("VSP/V3/ReportChannel")
    Single<ReportChannelResponse> reportChannel(@Body ReportChannelRequest body);
}
