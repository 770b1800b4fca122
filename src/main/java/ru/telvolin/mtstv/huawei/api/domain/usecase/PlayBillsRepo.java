/*
 * Programme-guide source: playbill versions through a suspend call, then current playbills for a
 * channel list and version, playbills after or before a time point, and details for one playbill.
 * All but the first are returned as RxJava Singles.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse;

public interface PlayBillsRepo {

    /**
     * Suspend call whose Continuation is typed with its result, a map from strings to string maps,
     * so the Object returned is that map or the coroutine-suspended marker.
     */
    java.lang.Object getPlaybillVersions(@org.jetbrains.annotations.NotNull()
    Continuation<? super Map<String, Map<String, String>>> continuation);

    Single<List<List<PlaybillDetailsForUI>>> getCurrentPlaybills(@org.jetbrains.annotations.NotNull()
    List<String> channelIds, long playbillsVersion);

    /**
     * Takes the same channel list and excludeCurrent flag as getPlaybillsBefore, with the long
     * point given as the lower bound here and the upper bound there.
     */
    Single<List<PlaybillsResponse.ChannelPlaybill>> getPlaybillsAfter(@org.jetbrains.annotations.NotNull()
    List<String> channelIds, long from, boolean excludeCurrent);

    Single<List<PlaybillsResponse.ChannelPlaybill>> getPlaybillsBefore(@org.jetbrains.annotations.NotNull()
    List<String> channelIds, long to, boolean excludeCurrent);

    Single<PlaybillDetailsForUI> getPlaybillDetails(@org.jetbrains.annotations.NotNull()
    PlaybillDetailsForUI playbill);
}
