package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI;

public interface PlayBillsRepo {

    /**
     * This one suspends, while the other calls return Rx Singles; call it from a coroutine.
     */
    java.lang.Object getPlaybillVersions(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    Single getCurrentPlaybills(@org.jetbrains.annotations.NotNull()
    List channelIds, long playbillsVersion);

    Single getPlaybillsAfter(@org.jetbrains.annotations.NotNull()
    List channelIds, long from, boolean excludeCurrent);

    Single getPlaybillsBefore(@org.jetbrains.annotations.NotNull()
    List channelIds, long to, boolean excludeCurrent);

    Single getPlaybillDetails(@org.jetbrains.annotations.NotNull()
    PlaybillDetailsForUI playbill);
}
