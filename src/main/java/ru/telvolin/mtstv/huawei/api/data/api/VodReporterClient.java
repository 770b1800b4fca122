package ru.telvolin.mtstv.huawei.api.data.api;

import io.reactivex.Completable;

import ru.telvolin.mtstv.huawei.api.data.entity.ReportVodRequest;

/**
 * The Completable carries no response body and signals only completion or error.
 */
public interface VodReporterClient {
    Completable reportVod(ReportVodRequest body);
}
