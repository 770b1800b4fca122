package ru.valvonex.mapi;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.logging.L;

public final class PagesUtils {

    public final static int ITEMS_PER_REQUEST = 100;

    /**
     * Разбивает кол-во объектов на страницы
     * Ограничение общее на размер пакета {@link #ITEMS_PER_REQUEST}, если ограничение 0, то не
     * учитываем ограничения на размер пакета,
     * если минимальный размер пакета 0, и ограничение на пакет > 0, то ничего не возвращаем
     */
    public static Collection<Page> cratePackCollection(final int itemsCount, final int minPackItemsCount) {

        return cratePackCollection(itemsCount, minPackItemsCount, 1);
    }

    /**
     * Разбивает кол-во объектов на страницы
     * Ограничение общее на размер пакета {@link #ITEMS_PER_REQUEST}, если ограничение 0, то не
     * учитываем ограничения на размер пакета,
     * если минимальный размер пакета 0, и ограничение на пакет > 0, то ничего не возвращаем
     */
    public static Collection<Page> cratePackCollection(final int itemsCount, final int minPackItemsCount, final int startNUm) {
        final Collection<Page> pagesList = new ArrayList<>();

        // A minimum above ITEMS_PER_REQUEST only logs an error, and the result is an empty list.
        if (ITEMS_PER_REQUEST < minPackItemsCount) {
            L.e("minPackItemsCount can't be bigger then " + ITEMS_PER_REQUEST);

        } else {
            // Everything fits in a single page covering 0..itemsCount-1. With itemsCount 0 that
            // page is 0..-1.
            if (minPackItemsCount >= itemsCount) {
                pagesList.add(new Page(0, 0, itemsCount - 1, startNUm));
            } else {

                int itemInPack;
                // A minimum of 0 with itemsCount above 0 gives zero pages and an empty list.
                // Example: 25 items with a minimum of 10 gives 3 pages and a remainder of 5,
                // producing 0..9, 10..19 and 20..24.
                int pages = minPackItemsCount == 0 ? 0 : (int) Math.ceil((double) itemsCount / minPackItemsCount);
                final int lastAdditionalPackSize = minPackItemsCount == 0 ? 0 : itemsCount % minPackItemsCount;
                int start; //начало,10,20 - 100
                int count = 0; //конец,11, 21, 0-100
                for (int i = 0; i < pages; ++i) {
                    start = i * minPackItemsCount;
                    // count holds the inclusive end index of the previous page. The first page
                    // takes minPackItemsCount - 1 so the count becomes a 0-based index.
                    if (count + minPackItemsCount < itemsCount) {
                        //замена для индексации с 0, начиная с второй страницы - полный размер
                        itemInPack = i == 0 ? minPackItemsCount - 1 : minPackItemsCount;
                        count = count + itemInPack;
                    } else {
                        //добавление к предыдущему, если остаток < лимита на пакет
                        count = count + lastAdditionalPackSize;
                    }
                    pagesList.add(new Page(i, start, count, startNUm));
                }
            }
        }
        return pagesList;
    }

    private PagesUtils() {
    }
}
