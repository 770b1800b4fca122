package ru.telvolin.music.search.data;

import java.util.List;

import ru.telvolin.music.network.response.ApiPager;

/** One page of a search's results of one type, for the query that found them. */
public abstract class BaseResult {

    public abstract ItemType type();

    public abstract String query();

    public abstract List items();

    public abstract ApiPager pager();

    /** Whether the results come from the device's own collections rather than the service. */
    public abstract boolean local();
}
