/*
 * Declares the now-on-TV view model on top of RxViewModel: two public LiveData holders that
 * observers read, plus abstract refresh, shelf-setting and stop operations whose work is left
 * entirely to subclasses.
 */
package ru.telvolin.mtstv.common.now_at_tv;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel;

import ru.telvolin.mtstv.core.rx_utils.RxViewModel;

public abstract class NowAtTvViewModel extends RxViewModel {
    public final MutableLiveData nowAtTvLiveData = new MutableLiveData();
    public final MutableLiveData newNowAtTvLiveData = new MutableLiveData();

    public abstract void refresh();

    public abstract void refreshMGW();

    public abstract void setNowAtTvShelf(long offset, ArrayList<NowAtTvModel> channelTime);

    public abstract void stopRefreshing();

}
