package ru.telvolin.mtstv.trailerrow.api;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import java.util.List;

import ru.elsavo.common_api.analytics.PageItemParams;

public interface TrailerRowDelegate {
    void onItemClick(Object item, PageItemParams params);

    void onItemSelected(Object item, PageItemParams params);

    Presenter getRowPresenter();

    ListRow initNow(List<? extends Object> items);

    void onPause();

}
