package ru.telvolin.mtstv.common.posters2.adapter;

import ru.telvolin.mtstv.common.filters.FilterOption;

/**
 * Told which value of a filter line was clicked.
 */
public interface FilterOptionItemListener {
    void onItemClicked(FilterOption option);
}
