/*
 * Repository contract that returns a VOD's continue-watching position as a long.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;


public interface HuaweiBookmarkRepo {

    long getContinueWatchingSecondForVodId(String vodId);
}
