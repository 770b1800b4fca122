/*
 * Requests playback authorization for a channel, either live or catch-up, each returning a
 * PlayChannelResponse in an RxJava Single.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;

import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse;
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType;
import ru.elsavo.common_api.entity.channel.ChannelForPlaying;

public interface HuaweiPlayChannelUseCase {

    /**
     * Live playback takes a BusinessType together with the programme code.
     */
    Single<PlayChannelResponse> authPlayChannel(@org.jetbrains.annotations.NotNull()
    ChannelForPlaying channel, @org.jetbrains.annotations.NotNull()
    BusinessType businessType, @org.jetbrains.annotations.NotNull()
    java.lang.String liveProgrammeCode);

    /**
     * Catch-up takes no BusinessType but needs the programme name as well as its code.
     */
    Single<PlayChannelResponse> authPlayCatchUp(@org.jetbrains.annotations.NotNull()
    ChannelForPlaying channel, @org.jetbrains.annotations.NotNull()
    java.lang.String liveProgrammeCode, @org.jetbrains.annotations.NotNull()
    java.lang.String programmeName);
}
