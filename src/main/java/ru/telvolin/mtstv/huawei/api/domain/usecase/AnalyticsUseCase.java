/*
 * Reports playback events: a channel start, and a VOD start and finish. Each is returned as an
 * RxJava Completable, which carries only completion or an error and no value.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Completable;

import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport;

public interface AnalyticsUseCase {

    Completable reportChannelStarted(@org.jetbrains.annotations.NotNull()
    PlayChannelEntity playResult);

    Completable reportVodStarted(@org.jetbrains.annotations.NotNull()
    VodReport vodReport);

    Completable reportVodFinished(@org.jetbrains.annotations.NotNull()
    VodReport vodReport);
}
