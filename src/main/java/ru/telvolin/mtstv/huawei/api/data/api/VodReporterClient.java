/*
 * Retrofit POST of a VOD play report to VSP/V3/ReportVOD. The Completable carries only success or
 * failure.
 */
package ru.telvolin.mtstv.huawei.api.data.api;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.telvolin.mtstv.huawei.api.data.entity.ReportVodRequest;

public interface VodReporterClient {
    @POST("VSP/V3/ReportVOD")
    Completable reportVod(@Body ReportVodRequest body);
}
