package ru.telvolin.mtstv.common.posters2.adapter;

import ru.telvolin.mtstv.common.filters.FilterMenuItem;

/**
 * Told which line of the filters menu was clicked.
 */
public interface FilterItemListener {
    void onItemClicked(FilterMenuItem item);
}
