package ru.valvonex.models.player;

import java.util.Comparator;
import java.util.List;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;

/** Content format classes in order of preference, with the comparator that sorts files by it. */
public interface ContentFormatPriority<F extends ContentFormat> extends List<Class<F>> {

    Comparator<ContentFormatBased> getComparator();
}
